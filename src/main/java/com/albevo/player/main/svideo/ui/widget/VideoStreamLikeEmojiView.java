package com.albevo.player.main.svideo.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.albevo.player.main.svideo.helper.VideoStreamHelper;

/**
 * Emoji bursts for likes in the video stream: an emoji floats up from the tapped point. Tapping
 * like on an item already liked only shows the burst again instead of taking the like back.
 * Either declared in a layout or laid over the activity for an anchor (the like button).
 */
public class VideoStreamLikeEmojiView extends FrameLayout {
    private static final String LIKE_EMOJI = "\u2764\ufe0f";
    private static final String[] MORE_EMOJIS = {"\ud83d\udc4d", "\ud83d\ude00", "\ud83c\udf89"};
    private static final long DURATION = 800L;

    private View anchor;
    private int running;

    public VideoStreamLikeEmojiView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoStreamLikeEmojiView(Context context, View anchor) {
        super(context);
        this.anchor = anchor;
        if (context instanceof Activity) {
            ViewGroup content = ((Activity) context).findViewById(android.R.id.content);
            content.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        setClickable(false);
    }

    private int emojiSize() {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
    }

    /** Half the emoji size: subtract it from a point to centre an emoji there. */
    public int getEmojiOffset() {
        return emojiSize() / 2;
    }

    public boolean isLikeEmojiEnabled() {
        return VideoStreamHelper.INSTANCE.isLikeEmojiEnabled();
    }

    public boolean isShowing() {
        return running > 0;
    }

    /** True when the tap should change the like state (the item is not liked yet). */
    public boolean checkLikeState(boolean liked) {
        return !liked;
    }

    /** Shows a burst over the anchor; true when the tap should change the like state. */
    public boolean showLikeEmoji(boolean liked) {
        if (anchor != null) {
            int[] anchorPos = new int[2];
            int[] ownPos = new int[2];
            anchor.getLocationInWindow(anchorPos);
            getLocationInWindow(ownPos);
            showLikeEmoji(anchorPos[0] - ownPos[0] + anchor.getWidth() / 2 - getEmojiOffset(),
                    anchorPos[1] - ownPos[1] + anchor.getHeight() / 2 - getEmojiOffset());
        }
        return checkLikeState(liked);
    }

    public boolean handleLikeClick(boolean liked) {
        return showLikeEmoji(liked);
    }

    /** Shows the like emoji with its top-left corner at (x, y); true when it was shown. */
    public boolean showLikeEmoji(int x, int y) {
        floatEmoji(LIKE_EMOJI, x, y, 0);
        return true;
    }

    public void showMoreEmoji(int x, int y) {
        for (int i = 0; i < MORE_EMOJIS.length; i++) {
            floatEmoji(MORE_EMOJIS[i], x, y, (i - 1) * getEmojiOffset());
        }
    }

    public void dismissEmoji() {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            getChildAt(i).animate().cancel();
        }
        removeAllViews();
        running = 0;
    }

    private void floatEmoji(String emoji, int x, int y, int driftX) {
        TextView view = new TextView(getContext());
        view.setText(emoji);
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, emojiSize() * 0.8f);
        view.setX(x);
        view.setY(y);
        addView(view, new LayoutParams(emojiSize(), emojiSize()));
        running++;
        view.animate().translationYBy(-emojiSize() * 2f).translationXBy(driftX).alpha(0f)
                .scaleX(1.4f).scaleY(1.4f).setDuration(DURATION)
                .withEndAction(() -> {
                    removeView(view);
                    running = Math.max(0, running - 1);
                }).start();
    }
}
