package com.albevo.player.v2.widget.dropemoji;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Emojis dropped by drop() fall from the top of the view to commentBottom and fade out. Drops
 * close together form one burst: once the last emoji of a burst has landed, the callback gets the
 * ids of the whole burst in drop order.
 */
public class DropEmojiView extends View {

    private static final long FALL_DURATION = 1200L;

    public interface Callback {
        void onDrop(int[] emojiIds);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Random random = new Random();
    private final List<Emoji> falling = new ArrayList<>();
    private final List<Integer> burst = new ArrayList<>();
    private int commentBottom;
    private Callback callback;

    private static class Emoji {
        final String text;
        final float x;
        float y;
        int alpha = 255;

        Emoji(String text, float x) {
            this.text = text;
            this.x = x;
        }
    }

    public DropEmojiView(Context context) {
        super(context);
        paint.setTextSize(getResources().getDisplayMetrics().density * 32);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setCommentBottom(int commentBottom) {
        this.commentBottom = commentBottom;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Drops can only be shown once the view is attached and laid out.
     */
    public boolean isAvailable() {
        return isAttachedToWindow() && getWidth() > 0;
    }

    public void drop(int emojiId) {
        burst.add(emojiId);
        float size = paint.getTextSize();
        Emoji emoji = new Emoji(EmojiUtils.toEmojiText(emojiId), size + random.nextFloat() * Math.max(getWidth() - 2 * size, 1));
        falling.add(emoji);
        int bottom = commentBottom > 0 ? commentBottom : getHeight();
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(FALL_DURATION);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.addUpdateListener(animation -> {
            float progress = (float) animation.getAnimatedValue();
            emoji.y = progress * bottom;
            // The last fifth of the fall fades the emoji out.
            emoji.alpha = (int) (255 * Math.min(1f, (1f - progress) * 5));
            invalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                falling.remove(emoji);
                invalidate();
                if (falling.isEmpty()) {
                    onBurstEnd();
                }
            }
        });
        animator.start();
    }

    private void onBurstEnd() {
        int[] ids = new int[burst.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = burst.get(i);
        }
        burst.clear();
        if (callback != null && ids.length > 0) {
            callback.onDrop(ids);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Emoji emoji : falling) {
            paint.setAlpha(emoji.alpha);
            canvas.drawText(emoji.text, emoji.x, emoji.y, paint);
        }
    }
}
