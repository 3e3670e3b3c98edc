/*
 * Floating player widget that lives in a FrameLayout parent and switches between a small draggable
 * mini view and an expanded card view. After construction it posts attachToParent, which puts a
 * full-size touch overlay just beneath it, places it at a saved or default position and may start
 * a repeating Lottie hint. A toggle first animates the outgoing view, then toggleExpanded flips
 * the state, shifts the position and swaps Scenes. The PlayViewCallback methods pull play state,
 * track info, like state and progress from the current playlist and PlayerFacade. Clicks lead to
 * the detail page, like, next, play/pause or the playlist, and Lottie overlays follow this view's
 * visibility.
 */
package com.albevo.player.v2.widget.playview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.transition.Scene;
import android.transition.TransitionManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.airbnb.lottie.LottieAnimationView;
import com.albevo.fm.R;
import com.albevo.player.kyplayer.PlayerFacade;
import com.albevo.player.main.feed.list.basic.FeedListHelper;
import com.albevo.player.manager.musicV2.MusicQueue;
import com.albevo.player.manager.musicV2.PlayListController;
import com.albevo.player.services.base.AnonymityIdManager;
import com.albevo.player.v2.business.media.model.FeedItemWrapper;
import com.albevo.player.v2.business.media.model.MusicItem;
import com.albevo.player.v2.business.media.model.PlaySourceInfo;
import com.albevo.player.v2.business.media.pool.observer.MediaObserverHub;
import com.albevo.player.v2.persistent.sp.AppStateSpPersistent;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.ui.video.detail.VideoActivity;
import com.albevo.player.v2.utils.MainHandler;
import com.albevo.player.widget.history.PlayControlListFragment;
import com.lanrenex.base.compass.RouteBuilder;
import com.lanrenex.base.livemirror.LiveMirror;
import com.lanrenex.toolkits.android.persistent.core.PersistentManager;
import com.lanrenex.toolkits.android.toast.ToastUtils;

import app.model.SourceSlot;
import app.navigation.UrlRouter;
import app.util4.ScreenUtils;
import util.StringUtils;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 全局播放器
 */
public class GlobalPlayerView extends RelativeLayout implements PlayViewCallback, View.OnClickListener {
    /**
     * Static, so the last position is shared by every instance and survives between screens. A
     * value of -1 means no position has been set yet. The setTranslationX/Y overrides write these,
     * and setX/setY also reach them because View.setX goes through setTranslationX.
     */
    private static float savedTranslationX = -1, savedTranslationY = -1;

    /**
     * animating blocks a new toggle until toggleExpanded clears it. resumed is set only by
     * setResume and gates the like burst in onFeedLikeChanged.
     */
    private boolean expanded, animating, resumed;
    /**
     * Parent size is read once in attachToParent. The offsets are pixels from initViews and are
     * added or removed on each toggle.
     */
    private int parentHeight, parentWidth, expandedOffsetX, expandedOffsetY;
    /**
     * While set, refreshPlayState updates the play icons but leaves this view's visibility alone.
     */
    private boolean goneTag;
    private FrameLayout parentLayout;

    private GlobalPlayerMaxView cardView;
    private MiniPlayView miniView;
    private View touchOverlay;
    private AnimatorSet animatorSet;
    private Scene expandedScene, collapsedScene;
    /**
     * Copy-on-write, so removeFinishedLottie and the Lottie end listener can remove entries while
     * other loops iterate.
     */
    private final CopyOnWriteArrayList<LottieAnimationView> lottieViews = new CopyOnWriteArrayList<>();

    public GlobalPlayerView(Context context) {
        this(context, null);
    }

    public GlobalPlayerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
        initViews(context);
    }

    private String getString(@StringRes int stringId) {
        return getResources().getString(stringId);
    }

    /**
     * Depends on cardView, which initViews creates in the constructor.
     */
    public void setAlignRight(boolean alignRight) {
        cardView.setAlignRight(alignRight);
    }

    public void setGoneTag(boolean tag) {
        goneTag = tag;
    }

    public boolean isExpanded() {
        return expanded;
    }

    /**
     * Only drops the references. Views already in the parent stay there until their own end
     * listener removes them.
     */
    public void clearLottieViews() {
        lottieViews.clear();
    }

    /**
     * The video-mode flag passed to the dialog is true only when the global setting is on and the
     * context is a VideoActivity.
     */
    private void openPlaylist(Context context) {
        trackElement(getString(R.string.track_element_global_player_list), "", "");
        PlayControlListFragment fragment = PlayControlListFragment.newInstance(FeedListHelper.settings.isVideoMode() && context instanceof VideoActivity);
        fragment.showDialog(context);
    }

    /**
     * Called when a toggle animation stops, and from setResume. A view at x <= 0 is pinned to 0.
     * Otherwise, expanding moves it left by expandedOffsetX and collapsing moves it back. Example
     * at density 3: the offset is 654 px, so a view at x=900 goes to 246 and returns to 900. Y
     * moves down 2.5dp on expand and up on collapse. Lotties are hidden while expanded.
     */
    private void toggleExpanded() {
        animating = false;
        expanded = !expanded;
        setX(getX() <= 0 ? 0 : getX() + (expanded ? -expandedOffsetX : expandedOffsetX));
        setY(getY() + (expanded ? expandedOffsetY : -expandedOffsetY));
        TransitionManager.go(expanded ? expandedScene : collapsedScene, new MinPlayerTransition());
        for (LottieAnimationView view : lottieViews) {
            if (view != null && view.getParent() != null) {
                view.setVisibility(expanded ? GONE : getVisibility());
            }
        }
    }

    /**
     * Returns quietly if there is no current item, wrapper or extra. The source is cast to
     * FeedItemWrapper. An empty title falls back to the queue's page title.
     */
    private void trackElement(String element, String code, String title) {
        MusicQueue musicQueue = PlayListController.getInstance().getCurrentPlayList();
        if (musicQueue == null || musicQueue.getCurrentModel() == null) {
            return;
        }
        SourceSlot sourceSlot = musicQueue.getCurrentModel();
        FeedItemWrapper feedItemWrapper = (FeedItemWrapper) sourceSlot.getSource();
        if (null == feedItemWrapper || feedItemWrapper.getExtra() == null) {
            return;
        }
        PlaySourceInfo playSourceInfo = feedItemWrapper.getExtra();
        MusicItem model = feedItemWrapper.getFeedModel();
        TrackHelper.trackMusicElementClick(StringUtils.isEmpty(title) ? musicQueue.getPageTitle() : title, playSourceInfo.getChannel(), element, model.getUserID(), model.getAbTest(), model.getCode(), code);
    }

    /**
     * Animates only the outgoing view. The expanded card fades and shrinks to about 0.30 by 0.67
     * in 200ms, and the collapsed mini view fades in 67ms. The state flip happens only in the
     * listeners, so animating stays true until the animator ends or is cancelled.
     */
    private void animateToggle() {
        animating = true;
        if (expanded) {
            ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(cardView, "alpha", 1f, 0f);
            alphaAnimator.setDuration(200);
            ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(cardView, "scaleX", 1f, 0.29903537f);
            scaleXAnimator.setDuration(200);
            ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(cardView, "scaleY", 1f, 0.6690141f);
            scaleYAnimator.setDuration(200);
            // Pivots on the right edge when the view is away from the left edge (x > 10),
            // otherwise on the left edge, always at the top.
            cardView.setPivotX(getX() > 10 ? cardView.getWidth() : 0);
            cardView.setPivotY(0);
            animatorSet = new AnimatorSet();
            animatorSet.playTogether(alphaAnimator, scaleXAnimator, scaleYAnimator);
            animatorSet.setInterpolator(new AccelerateInterpolator());
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                    toggleExpanded();
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    toggleExpanded();
                }
            });
            animatorSet.start();
        } else {
            ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(miniView, "alpha", 1f, 0);
            alphaAnimator.setDuration(67);
            animatorSet = new AnimatorSet();
            animatorSet.playTogether(alphaAnimator);
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                    toggleExpanded();
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    toggleExpanded();
                }
            });
            animatorSet.start();
        }
    }

    /**
     * Runs through post so the parent has been laid out and its size is non-zero. The parent must
     * be a FrameLayout. Inserting the overlay at this view's index places it directly under this
     * view in z-order.
     */
    private void attachToParent() {
        parentLayout = (FrameLayout) getParent();
        parentLayout.addView(touchOverlay, parentLayout.indexOfChild(this), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        parentWidth = parentLayout.getWidth();
        parentHeight = parentLayout.getHeight();
        // On first placement, the default position is 93dp from the parent's right edge and 205dp
        // from its bottom.
        if (savedTranslationY == -1) {
            savedTranslationX = parentWidth - ScreenUtils.dpToPx(93);
            savedTranslationY = parentHeight - ScreenUtils.dpToPx(205);
        }
        setX(savedTranslationX);
        setY(savedTranslationY);
        miniView.attach(parentLayout, this);
        miniView.refreshPosition(false);
        // The repeating hint Lottie is shown until the stored flag records a global-player double
        // click.
        if (!PersistentManager.getInstance().get(AppStateSpPersistent.class).isGlobalPlayerDoubleClick()) {
            addLottieAnimation(true);
        }
    }

    /**
     * Returns null when there is no queue, no current item or no wrapper.
     */
    @Nullable
    private MusicItem getCurrentFeedModel() {
        MusicQueue musicQueue = PlayListController.getInstance().getCurrentPlayList();
        if (musicQueue == null || musicQueue.getCurrentModel() == null) {
            return null;
        }
        FeedItemWrapper feedItemWrapper = (FeedItemWrapper) musicQueue.getCurrentModel().getSource();
        return feedItemWrapper == null ? null : feedItemWrapper.getFeedModel();
    }

    /**
     * Same lookup as getCurrentFeedModel, but returns the wrapper, which the like notification
     * needs.
     */
    @Nullable
    private FeedItemWrapper getCurrentPlayModel() {
        MusicQueue musicQueue = PlayListController.getInstance().getCurrentPlayList();
        if (musicQueue == null || musicQueue.getCurrentModel() == null) {
            return null;
        }
        return (FeedItemWrapper) musicQueue.getCurrentModel().getSource();
    }

    /**
     * action is added only when non-empty. The lyrics click passes "lrc".
     */
    private void openDetail(String action) {
        RouteBuilder builder = new RouteBuilder(getContext(), "/meidaDetail");
        if (StringUtils.isNotEmpty(action)) {
            builder.withParam("action", action);
        }
        UrlRouter.route(builder);
    }

    /**
     * Starts INVISIBLE, and refreshPlayState decides the real visibility later. expanded is false
     * here, so the mini view is always the first child. Both Scenes use this view as their root.
     */
    private void initViews(Context context) {
        setVisibility(INVISIBLE);
        cardView = new GlobalPlayerMaxView(context);
        miniView = new MiniPlayView(context);
        touchOverlay = new View(getContext()) {
            @Override
            public boolean dispatchTouchEvent(MotionEvent event) {
                // While expanded, any touch outside schedules a collapse in 200ms and returns
                // false, so the touch still reaches the views below. While collapsed, the overlay
                // consumes touches only while the mini view is being dragged.
                if (expanded) {
                    MainHandler.mainHandler.postDelayed(autoCollapseTask, 200);
                    return false;
                }
                return miniView.isMoving();
            }
        };
        setId(ViewGroup.generateViewId());
        addView(expanded ? cardView : miniView,
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.expandedOffsetY = ScreenUtils.dpToPx(2.5f);
        this.expandedOffsetX = ScreenUtils.dpToPx(218);
        setElevation(ScreenUtils.dpToPx(4));
        expandedScene = new Scene(this, cardView);
        collapsedScene = new Scene(this, miniView);
        this.post(this::attachToParent);
    }

    /**
     * Items in the draft box are refused with a toast. A single click tracks a like or dislike
     * remark, while a double click is tracked only when it newly likes. Outcomes: not liked
     * becomes liked for either click type, liked plus a single click unlikes, and liked plus a
     * double click only plays a one-shot Lottie.
     */
    private void onLikeClicked(boolean doubleClicked) {
        FeedItemWrapper sourceSlot = getCurrentPlayModel();
        if (null == sourceSlot) {
            return;
        }
        if (sourceSlot.getFeedModel().isDraftBox()) {
            ToastUtils.show(getContext(), R.string.local_publish_music_operation);
            return;
        }
        if (!doubleClicked) {
            trackElement(getString(R.string.track_element_global_player_like), getString(sourceSlot.getFeedModel().isLiked() ?
                R.string.track_remarks_route_dislike : R.string.track_element_route_like), "");
        } else if (!sourceSlot.getFeedModel().isLiked()) {
            trackElement(getString(R.string.track_element_global_player_double), "", "");
        }
        if (!sourceSlot.getFeedModel().isLiked()) {
            MediaObserverHub.getInstance().notifyLikeWithExtra(true, sourceSlot);
        } else if (sourceSlot.getFeedModel().isLiked() && !doubleClicked) {
            MediaObserverHub.getInstance().notifyLikeWithExtra(false, sourceSlot);
        } else if (sourceSlot.getFeedModel().isLiked() && doubleClicked) {
            addLottieAnimation(false);
        }
    }

    /**
     * Sends the hosting context's class name as the tracking title.
     */
    private void playNext() {
        trackElement(getString(R.string.track_element_global_player_next), "", getContext().getClass().getCanonicalName());
        PlayListController.getInstance().playNext();
    }

    /**
     * Tracking runs before the queue checks, so it happens even when there is nothing to play.
     * When stopped, playback goes through the controller with the current item. When playing,
     * PlayerFacade.toggle is used.
     */
    private void togglePlayback() {
        String remarks = getString(PlayerFacade.getInstance(). isPlaying() ? R.string.track_remarks_detail_style_pause : R.string.track_remarks_detail_style_play);
        trackElement(getString(R.string.track_element_global_player_play), remarks, getContext().getClass().getCanonicalName());
        boolean isPlaying = PlayerFacade.getInstance().isPlaying();
        MusicQueue musicQueue = PlayListController.getInstance().getCurrentPlayList();
        if (null == musicQueue) {
            return;
        }
        SourceSlot item = musicQueue.getCurrentModel();
        if (item == null) {
            return;
        }
        FeedItemWrapper sourceSlot = (FeedItemWrapper) item.getSource();
        if (!isPlaying) {
            PlayListController.getInstance().togglePlay(sourceSlot, true);
        } else {
            PlayerFacade.getInstance().toggle();
        }
    }

    /**
     * Does nothing before attachToParent sets parentLayout.
     */
    public void addLottieAnimation(boolean justForceShake) {
        if (parentLayout == null) {
            return;
        }
        LottieAnimationView view = (LottieAnimationView) LayoutInflater.from(getContext()).inflate(R.layout.view_global_player_lottie, parentLayout, false);
        view.setElevation(ScreenUtils.dpToPx(5));
        // Removes itself when done. A hint with infinite repeat never reaches this point and is
        // removed by removeFinishedLottie.
        view.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                parentLayout.removeView(view);
                lottieViews.remove(view);
            }
        });
        int[] location = new int[2];
        getLocationInWindow(location);
        // Shifts 30dp left when the view is in the parent's left half, and always 150dp up.
        // Example at density 3 with parentWidth 1080 and getX 100 at window (100, 1500): the
        // margins become (10, 1050).
        location[0] -= ScreenUtils.dpToPx(getX() > parentWidth / 2f ? 0 : 30);
        location[1] -= ScreenUtils.dpToPx(150);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ScreenUtils.dpToPx(200));
        params.setMargins(location[0], location[1], 0, 0);
        view.setVisibility(getVisibility());
        // -1: repeat forever
        view.setRepeatCount(justForceShake ? -1 : 0);
        parentLayout.addView(view, params);
        view.playAnimation();
        lottieViews.add(view);
    }

    /**
     * 点击外部，收起拓展
     */
    private final Runnable autoCollapseTask = this::collapseIfExpanded;

    public void collapseIfExpanded() {
        if (expanded) {
            collapseIfIdle();
        }
    }

    /**
     * Toggles in either direction and is ignored while an animation runs. The default branch of
     * onClick uses it to expand.
     */
    public void collapseIfIdle() {
        if (animating) {
            return;
        }
        animateToggle();
    }

    /**
     * Repeats the offsets from addLottieAnimation for each overlay after this view moves. The
     * early return stops the whole loop when an overlay is detached and this view has no layout
     * params.
     */
    public void updateLottiePositions() {
        for (LottieAnimationView lottie : lottieViews) {
            if (lottie.getParent() == null && getLayoutParams() == null) {
                return;
            }
            int[] location = new int[2];
            getLocationInWindow(location);
            location[0] -= ScreenUtils.dpToPx(getX() > parentWidth / 2f ? 0 : 30);
            location[1] -= ScreenUtils.dpToPx(150);
            ViewGroup.LayoutParams params = lottie.getLayoutParams();
            ((FrameLayout.LayoutParams) params).setMargins(location[0], location[1], 0, 0);
            lottie.setLayoutParams(params);
        }
    }

    /**
     * Both views always get the play state. Unless goneTag is set, the view is GONE when there is
     * no current item and VISIBLE otherwise.
     */
    @Override
    public void refreshPlayState() {
        boolean isPlaying = PlayerFacade.getInstance().isPlaying();
        miniView.setPlaying(isPlaying);
        cardView.setPlaying(isPlaying);
        if (goneTag) {
            return;
        }
        setVisibility(getCurrentFeedModel() == null ? GONE : VISIBLE);
    }

    /**
     * Ignores songs other than the current one. The like burst plays only when the view is
     * collapsed and resumed, but the card's like state is always updated.
     */
    @Override
    public void onFeedLikeChanged(boolean liked, MusicItem feedModel) {
        if (feedModel.isSameSong(getCurrentFeedModel())) {
            if (liked && !expanded && resumed) {
                addLottieAnimation(false);
            }
            cardView.setLiked(liked);
        }
    }

    /**
     * Stops and removes only the first infinite-repeat hint, then marks the mini view liked.
     * Before attach, it returns without marking.
     */
    @Override
    public void removeFinishedLottie() {
        if (parentLayout == null) {
            return;
        }
        for (LottieAnimationView view : lottieViews) {
            if (view.getRepeatCount() == -1 && view.getParent() != null) {
                view.cancelAnimation();
                parentLayout.removeView(view);
                lottieViews.remove(view);
                break;
            }
        }
        miniView.markLiked();
    }

    /**
     * Skips everything when there is no current item.
     */
    @Override
    public void refreshFeedInfo() {
        MusicItem musicItem = getCurrentFeedModel();
        if (musicItem == null) {
            return;
        }
        miniView.loadCover(musicItem.getFeedCover());
        cardView.setCover(musicItem.getFeedCover());
        cardView.setTitle(musicItem.getUserName(), musicItem.getTitle());
        cardView.setLiked(musicItem.isLiked());
        cardView.setMusic(musicItem);
    }

    /**
     * Skips the lookup when there is no current item. Both views receive the same position and
     * duration values.
     */
    @Override
    public void refreshProgress() {
        if (getCurrentFeedModel() == null) {
            return;
        }
        long current = PlayerFacade.getInstance().getPosition(), max = PlayerFacade.getInstance().getDuration();
        miniView.updateProgress(current, max);
        cardView.updateProgress(current, max);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // Title, avatar, lyrics, like, the mini view (double-click like) and the list are blocked
        // while anonymity is enabled, and they post an event instead. Next and play always work.
        // Any other id toggles expansion.
        switch (v.getId()) {
            case R.id.tv_title:
            case R.id.iv_avatar:
                if (AnonymityIdManager.getInstance().isEnabled()) {
                    LiveMirror.getInstance().post("click_when_anonymity", true);
                    return;
                }
                openDetail("");
                break;
            case R.id.lrc_view:
                if (AnonymityIdManager.getInstance().isEnabled()) {
                    LiveMirror.getInstance().post("click_when_anonymity", true);
                    return;
                }
                openDetail("lrc");
                break;
            case R.id.iv_like:
                if (AnonymityIdManager.getInstance().isEnabled()) {
                    LiveMirror.getInstance().post("click_when_anonymity", true);
                    return;
                }
                onLikeClicked(false);
                break;
            case R.id.iv_next:
                playNext();
                break;
            case R.id.iv_play:
                togglePlayback();
                break;
            case R.id.rl_min:
                if (AnonymityIdManager.getInstance().isEnabled()) {
                    LiveMirror.getInstance().post("click_when_anonymity", true);
                    return;
                }
                onLikeClicked(true);
                break;
            case R.id.iv_list:
                if (AnonymityIdManager.getInstance().isEnabled()) {
                    LiveMirror.getInstance().post("click_when_anonymity", true);
                    return;
                }
                openPlaylist(getContext());
                break;
            default:
                collapseIfIdle();
                break;
        }
    }

    /**
     * Pausing cancels the pending collapse and any running animation, and forces the collapsed
     * state. Resuming does nothing until a position exists. Otherwise it collapses and reapplies
     * the shared saved position, which another instance may have changed.
     */
    public void setResume(boolean resume) {
        resumed = resume;
        if (!resume) {
            cancelAutoCollapse();
            if (animatorSet != null && animatorSet.isRunning()) {
                animatorSet.cancel();
            }
            if (expanded) {
                toggleExpanded();
            }
        }
        if (savedTranslationY == -1 || !resume) {
            return;
        }
        if (expanded) {
            toggleExpanded();
        }
        setTranslationX(GlobalPlayerView.savedTranslationX);
        setTranslationY(GlobalPlayerView.savedTranslationY);
        miniView.refreshPosition(false);
    }

    /**
     * Records every translation change, including drags and setX, into the static position.
     */
    @Override
    public void setTranslationX(float translationX) {
        savedTranslationX = translationX;
        super.setTranslationX(translationX);
    }

    @Override
    public void setTranslationY(float translationY) {
        savedTranslationY = translationY;
        super.setTranslationY(translationY);
    }

    /**
     * Lotties follow this visibility but stay GONE while expanded.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        for (LottieAnimationView view : lottieViews) {
            if (view != null && view.getParent() != null) {
                view.setVisibility(expanded ? GONE : visibility);
            }
        }
    }

    /**
     * Removes a collapse still queued by the touch overlay.
     */
    public void cancelAutoCollapse() {
        MainHandler.mainHandler.removeCallbacks(autoCollapseTask);
    }
}
