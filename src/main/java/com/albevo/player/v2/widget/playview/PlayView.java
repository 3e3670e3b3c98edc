/*
 * A compact playback bar inflated from view_play, with a title, play, next, list, like, hate and
 * share buttons, and a follow-room banner. Each button tap goes to a listener that the host sets,
 * and does nothing when that listener is null. Touches on the title go through a GestureDetector:
 * a confirmed single tap reaches onClick, which opens the media detail page for the current feed
 * item, and a double tap posts an event. The starting play icon and title text come from styled
 * attributes. showFollowRoom shows the banner and hides it again through one reusable runnable,
 * unless the banner is tapped first.
 */
package com.albevo.player.v2.widget.playview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.albevo.fm.R;
import com.albevo.player.AppAttrs;
import com.albevo.player.ColorRingUtils;
import com.albevo.player.kyplayer.PlayerFacade;
import com.albevo.player.main.svideo.helper.VideoStreamHelper;
import com.albevo.player.main.svideo.ui.widget.VideoStreamLikeEmojiView;
import com.albevo.player.manager.musicV2.MusicQueue;
import com.albevo.player.manager.musicV2.PlayListController;
import com.albevo.player.services.base.AnonymityIdManager;
import com.albevo.player.services.base.AppContext2;
import com.albevo.player.share.ShareConfig;
import com.albevo.player.v2.business.media.model.FeedItemWrapper;
import com.albevo.player.v2.business.media.model.MusicItem;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.third.track.TrackInfo;
import com.albevo.player.v2.ui.followlisten.helper.FollowRoomSongHelper;
import app.model.SourceSlot;
import app.navigation.UrlRouter;
import com.lanrenex.base.livemirror.LiveMirror;
import com.lanrenex.toolkits.android.shape.Shapes;
import app.util4.ScreenUtils;

public class PlayView extends RelativeLayout implements View.OnClickListener {
    ImageView playButton;
    ImageView nextButton;
    ImageView listButton;
    ImageView likeButton;
    private VideoStreamLikeEmojiView likeEmojiView;
    ImageView hateButton;
    ImageView shareButton;
    String text;
    /**
     * 0 means reset, 1 paused and 2 playing; the show and reset methods write it, and only the
     * constructor reads it to pick an icon.
     */
    int playState = 0;

    View followRoomLayout;
    TextView followRoomTitle;

    /**
     * Kept so onClick can pass it to UrlRouter.open.
     */
    private final Context context;

    private final GestureDetector gestureDetector;

    TextView titleText;

    /**
     * All listeners start null, and each handler checks for null before calling.
     */
    private OnPlayListener playListener;
    private OnNextListener nextListener;
    private View.OnClickListener likeListener;
    private OnHateListener hateListener;
    private View.OnClickListener listListener;
    private View.OnClickListener shareListener;

    public interface OnPlayListener {
        void onPlay();
    }

    public interface OnNextListener {
        void onNext();
    }

    public interface OnHateListener {
        void onHate();
    }

    private void onNextClick(View v) {
        if (nextListener != null) {
            nextListener.onNext();
        }
    }

    private void onPlayClick(View v) {
        if (playListener != null) {
            playListener.onPlay();
        }
    }

    private void onLikeClick(View v) {
        // Any click returns early unless both a like listener and a current feed exist.
        FeedItemWrapper currentFeed = PlayerFacade.getInstance().getCurrentFeed();
        if (likeListener == null) {
            return;
        }
        if (null == currentFeed) {
            return;
        }
        // With an emoji view, handleLikeClick always runs first; the click is dropped only if it
        // returns false while the emoji is showing and the feed is already liked, and otherwise
        // reaches the listener.
        if (likeEmojiView != null && !likeEmojiView.handleLikeClick(currentFeed.getFeedModel().isLiked()) && likeEmojiView.isShowing() && currentFeed.getFeedModel().isLiked()) {
            return;
        }
        likeListener.onClick(likeButton);
    }

    private void onHateClick(View v) {
        if (hateListener != null) {
            hateListener.onHate();
        }
    }

    private void onShareClick(View v) {
        if (shareListener != null) {
            shareListener.onClick(v);
        }
    }

    private void notifyListClick() {
        if (listListener != null) {
            listListener.onClick(listButton);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the title id is handled here; a single tap reaches this through the gesture
        // detector.
        if (v.getId() == R.id.v_text) {
            if (AnonymityIdManager.getInstance().isEnabled()) {
                // In anonymity mode the tap only posts an event, with no navigation or tracking.
                LiveMirror.getInstance().post("click_when_anonymity", Boolean.TRUE);
                return;
            }
            // Each missing link (no play list, no current slot, or a source that is not a
            // FeedItemWrapper) ends the tap quietly.
            MusicQueue musicQueue = PlayListController.getInstance().getCurrentPlayList();
            if (musicQueue == null) {
                return;
            }
            SourceSlot sourceSlot = musicQueue.getCurrentModel();
            if (sourceSlot == null) {
                return;
            }
            if (!(sourceSlot.getSource() instanceof FeedItemWrapper)) {
                return;
            }

            FeedItemWrapper wrapper = (FeedItemWrapper) sourceSlot.getSource();

            MusicItem item = wrapper.getFeedModel();
            // Local items always go on; non-local items from a cached list stop here.
            if (!item.isLocal()) {
                if (item.isFromCachedList()) {
                    return;
                }
            }

            UrlRouter.open(context, "/meidaDetail");

            TrackInfo track = new TrackInfo();
            track.setPageTitle("APP");
            // The detail-page open is tracked with the page title "APP".
            TrackHelper.trackFeedBundleElementClick("播控-点击音频", "", track, wrapper);
        }
    }

    private void onListClick(View v) {
        notifyListClick();
    }

    public PlayView(Context context) {
        this(context, null);
    }

    public PlayView(Context context, @Nullable AttributeSet attrs) {
        // -1 is passed as defStyleAttr to the three-argument constructor.
        this(context, attrs, -1);
    }

    @SuppressLint("ClickableViewAccessibility")
    public PlayView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The two-argument inflate with a root attaches the layout to this view.
        LayoutInflater.from(context).inflate(R.layout.view_play, this);
        this.context = context;

        titleText = findViewById(R.id.v_text);
        titleText.setClickable(true);

        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                LiveMirror.getInstance().post("double_click_play_view_sing_name", Boolean.TRUE);
                // Returning the superclass result leaves the double tap unconsumed beyond posting
                // the event.
                return super.onDoubleTap(e);
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Single taps are confirmed only after the double-tap timeout passes, so a double
                // tap does not also open the detail page.
                onClick(titleText);
                return super.onSingleTapConfirmed(e);
            }
        });

        //  关注直播间
        followRoomLayout = findViewById(R.id.llFollowRoom);
        followRoomTitle = findViewById(R.id.tvFollowRoomTitle);
        // A horizontal three-colour gradient, with 12 dp given for the first two corner values and
        // 0 for the last two.
        followRoomLayout.setBackground(new Shapes.ShapeBuilder(GradientDrawable.RECTANGLE).setOrientation(0).setColors(new int[]{Color.parseColor("#47CBFF"), Color.parseColor("#A572FF"), Color.parseColor("#FF48AA")}).setRadius(0).setCornerRadii(ScreenUtils.dpToPx(12), ScreenUtils.dpToPx(12), 0, 0).build());


        // The detector's result decides whether the touch is consumed; the title has no click
        // listener, so taps act only through the detector.
        titleText.setOnTouchListener((v, event) -> onTouch(v, event));

        playButton = findViewById(R.id.v_play);
        nextButton = findViewById(R.id.v_next);
        listButton = findViewById(R.id.v_list);
        likeButton = findViewById(R.id.v_like);
        if (VideoStreamHelper.INSTANCE.isLikeEmojiEnabled() && context instanceof Activity) {
            // The emoji view is built only when the feature flag is on and the context is an
            // Activity.
            likeEmojiView = new VideoStreamLikeEmojiView(getContext(), likeButton);
        }
        hateButton = findViewById(R.id.v_hate);
        shareButton = findViewById(R.id.v_share);

        // Attribute 0 is the play state and attribute 1 the title text, which may be null.
        TypedArray values = context.obtainStyledAttributes(attrs, AppAttrs.BannerStyleables.PlayView);
        if (values != null) {
            playState = values.getInt(0, 0);
            text = values.getString(1);
            values.recycle();
        }

        setText(text);

        nextButton.setOnClickListener(v -> onNextClick(v));
        playButton.setOnClickListener(v -> onPlayClick(v));
        listButton.setOnClickListener(v -> onListClick(v));
        likeButton.setOnClickListener(v -> onLikeClick(v));
        hateButton.setOnClickListener(v -> onHateClick(v));
        shareButton.setOnClickListener(v -> onShareClick(v));
        // Values other than 0, 1 and 2 leave the play icon as inflated.
        switch (playState) {
            case 1: {
                showPaused();
                break;
            }
            case 2: {
                showPlaying();
                break;
            }
            case 0: {
                resetState();
                break;
            }
        }
    }


    private boolean onTouch(View v, MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    private void setLikeIcon(boolean like) {
        likeButton.setImageResource(like ? R.drawable.playview_like : R.drawable.playview_unlike);
    }

    public void setOnClickListListener(View.OnClickListener mOnClickListListener) {
        this.listListener = mOnClickListListener;
    }

    public void setOnClickLikeListener(View.OnClickListener likeListener) {
        this.likeListener = likeListener;
    }

    public void setOnClickShareListener(View.OnClickListener shareListener) {
        this.shareListener = shareListener;
    }

    public void setOnPlayListener(OnPlayListener mOnPlayListener) {
        this.playListener = mOnPlayListener;
    }

    public void setOnNextListener(OnNextListener mOnNextListener) {
        this.nextListener = mOnNextListener;
    }

    /**
     * 设置红心状态
     */
    public void setLike(boolean like) {
        if (likeButton != null) {
            // Posting to the button applies the icon on the UI thread, so setLike can be called
            // from elsewhere.
            likeButton.post(() -> setLikeIcon(like));
        }


        // With share-on-like enabled, the like state also swaps the hate and share buttons.
        if (ShareConfig.INSTANCE.isShareOnLikeEnabled()) {
            showLikeState(like);
        }
    }

    public void setOnHateListener(OnHateListener mOnHateListener) {
        this.hateListener = mOnHateListener;
    }

    public void setText(String text) {
        this.text = text;
        titleText.setText(text);
    }

    public void showPlaying() {
        playState = 2;
        playButton.setImageResource(R.drawable.playview_pause);
    }

    public void showPaused() {
        playButton.setImageResource(R.drawable.playview_play);
        playState = 1;
    }

    public void showFollowRoom(String link, String notice) {
        followRoomLayout.setVisibility(View.VISIBLE);
        followRoomTitle.setText(notice);
        followRoomTitle.setOnClickListener(view -> onFollowRoomClick(link, view));
        // Removing the pending hide first restarts the timer: with a 5000 ms delay, showing at 0
        // and again at 3000 hides at 8000.
        followRoomTitle.removeCallbacks(hideRunnable);
        followRoomTitle.postDelayed(hideRunnable, FollowRoomSongHelper.Companion.getInstance().getDelayMillis());
        // Each show is recorded and tracked, even when the banner was already visible.
        FollowRoomSongHelper.Companion.getInstance().recordShowEnter();
        TrackHelper.trackPageElement(AppContext2.getContext().getString(R.string.track_follow_room_home_show), AppContext2.getContext().getString(R.string.track_home_page_title), "");
    }


    private void hideFollowRoom() {
        followRoomLayout.setVisibility(View.GONE);
        // Clearing the listener stops a hidden banner from still opening its link.
        followRoomTitle.setOnClickListener(null);
    }

    /**
     * One shared instance lets removeCallbacks find the exact runnable that postDelayed queued.
     */
    private final Runnable hideRunnable = this::hideFollowRoom;

    private void onFollowRoomClick(String room, View view) {
        ColorRingUtils.openColorRing(getContext(), room);
        // After opening the room, the pending auto-hide is cancelled and the banner is hidden at
        // once.
        followRoomTitle.removeCallbacks(hideRunnable);
        hideFollowRoom();

        TrackHelper.trackPageElement(AppContext2.getContext().getString(R.string.track_follow_room_into), AppContext2.getContext().getString(R.string.track_home_page_title), "");
    }

    public void showLikeState(boolean liked) {
        // The method does nothing unless both buttons were found.
        if (hateButton == null || shareButton == null) {
            return;
        }
        // Liked shows share and hides hate; not liked does the reverse.
        hateButton.setVisibility(liked ? View.GONE : View.VISIBLE);
        shareButton.setVisibility(liked ? View.VISIBLE : View.GONE);
    }

    public void resetState() {
        // Reset uses the same play icon as paused and differs only in the stored state.
        playState = 0;
        playButton.setImageResource(R.drawable.playview_play);
    }

}
