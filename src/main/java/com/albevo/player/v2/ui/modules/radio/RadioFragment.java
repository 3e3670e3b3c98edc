/*
 * Drives a radio page: a RecyclerView of SourceSlot items loaded by RadioPresenter, where the
 * selected item's title, singer or source, lyrics, like state and progress are bound into shared
 * controls, and playback goes through PlayListController and PlayerFacade. Paging ends in
 * onPageSelected, which binds the item, starts a cover-rotation animator that polls the player
 * position, and may open the whole list as a play queue. The static refreshId tags that queue, and
 * player events only update the page while the current queue carries it. A seek on an item that is
 * not yet playing is held in pendingSeek until the player reports PREPARED.
 */
package com.albevo.player.v2.ui.modules.radio;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.model.SourceSlot;
import app.player.exceptions.ApiException;
import app.util4.ScreenUtils;
import com.albevo.fm.R;
import com.albevo.player.ColorRingUtils;
import com.albevo.player.kyplayer.PlayerFacade;
import com.albevo.player.lockscreen.LockScreenV2Activity;
import com.albevo.player.main.svideo.helper.TrackEventRegistry;
import com.albevo.player.main.svideo.helper.VideoStreamHelper;
import com.albevo.player.main.svideo.ui.widget.VideoStreamLikeEmojiView;
import com.albevo.player.manager.musicV2.MusicQueue;
import com.albevo.player.manager.musicV2.PlayCounter;
import com.albevo.player.manager.musicV2.PlayListController;
import com.albevo.player.manager.musicV2.PlayListManager;
import com.albevo.player.services.base.AnonymityIdManager;
import com.albevo.player.services.base.AppContext2;
import com.albevo.player.v2.business.media.model.FeedItemWrapper;
import com.albevo.player.v2.business.media.model.MusicItem;
import com.albevo.player.v2.business.media.pool.observer.LikeObserver;
import com.albevo.player.v2.business.media.pool.observer.MediaObserverHub;
import com.albevo.player.v2.common.listener.DebouncedClickListener;
import com.albevo.player.v2.event.MainTabEvent;
import com.albevo.player.v2.persistent.sp.AppConfigPersistent;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.third.track.TrackInfo;
import com.albevo.player.v2.ui.main.PortalActivity;
import com.albevo.player.v2.ui.modules.music.feedv2.holder.MusicFeedListener;
import com.albevo.player.v2.ui.modules.radio.guide.RadioGuideDialog;
import com.albevo.player.v2.ui.modules.radio.mix.RadioMixFragment;
import com.albevo.player.v2.uicore.BaseFragment;
import com.albevo.player.v2.utils.ActivityTracker;
import com.albevo.player.v2.utils.ColorUtils2;
import com.albevo.player.v2.utils.ToastUtils;
import com.albevo.player.v2.utils.ViewUtils;
import com.albevo.player.v2.widget.lrc.LrcViewGroup;
import com.lanrenex.base.livemirror.LiveMirror;
import com.lanrenex.toolkits.android.persistent.core.PersistentManager;
import com.lanrenex.toolkits.android.shape.Shape;
import com.lanrenex.ui.app.mvp.MvpPresenter;
import com.lanrenex.ui.widgets.recycler.BaseViewHolder;

import media.player.PlayerEvent;

import util.ListUtils;
import util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class RadioFragment extends BaseFragment implements RadioView, RadioAdapter.RadioCallback, LikeObserver {

    /**
     * Both tracking names are read once from the app context's string resources when the class
     * loads, and every play list this page opens is tagged with them.
     */
    public static final String TRACK_PAGE = AppContext2.getInstance().getString(R.string.track_page_radio);
    public static final String TRACK_CHANNEL = AppContext2.getInstance().getString(R.string.track_channel_radio);
    private static final String TAG = "RadioFragment";
    /**
     * Static, so it outlives one fragment instance; it is renewed in showList each time the
     * adapter receives its first batch, and isCurrentPlayingRadio and onPlayerStatusChanged
     * compare it with the current queue's refresh id.
     */
    private static String refreshId;
    /**
     * -1 means no item is bound; resetPlayerViews restores it, so the next onPageSelected treats
     * any position as a new selection.
     */
    private int currentIndex = -1;
    private boolean visibleToUser;
    private TrackInfo trackInfo;
    private TextView titleView;
    private TextView userNameView;
    private TextView soundNameView;
    private ImageView playButton;
    private ImageView likeButton;
    private ImageView dislikeButton;
    private ImageView moreButton;
    private LrcViewGroup lrcViewGroup;
    private RadioAdapter adapter;
    private RecyclerView recyclerView;
    private boolean guidePending;
    private RadioGuideDialog guideDialog;
    private FeedItemWrapper currentModel;
    private SourceSlot currentSource;
    private DoubleClickConstraintLayout doubleClickLayout;
    private ValueAnimator rotateAnimator;
    @Nullable
    private VideoStreamLikeEmojiView likeEmojiView;
    private String lastLikedId;
    private RadioHorizontalProgressView progressView;
    private View progressViewTouch;
    private View emptyCover;
    private boolean splashEnded;
    /**
     * Playback position in seconds, fed by the animator and by the radioPlayPosition event;
     * playOrPause uses it to resume where the bar last stood.
     */
    private float currentProgress;
    /**
     * Seek target in seconds waiting for the player; 0 means none. While it is non-zero, position
     * updates do not overwrite the progress bar.
     */
    private float pendingSeek;
    /**
     * Read once in onCreate from RadioConfig; when true, "near the end" checks compare radio
     * batches instead of counting remaining items.
     */
    private boolean radioEnabled = false;

    public static Fragment newInstance() {
        return new RadioFragment();
    }

    public static String getRefreshId() {
        return refreshId;
    }

    public static void setRefreshId(String refreshId) {
        RadioFragment.refreshId = refreshId;
    }

    @Override
    protected MvpPresenter[] createPresenters() {
        return new MvpPresenter[]{new RadioPresenter(this)};
    }

    protected boolean shouldKeepState() {
        return true;
    }

    private void scheduleInitialScroll() {
        // Runs only after the main activity is ready and the adapter has items; posting defers
        // selection of item 0 until the RecyclerView has handled the new data.
        if (PortalActivity.mainReady && ListUtils.isNotEmpty(adapter.getItems())) {
            recyclerView.post(this::scrollToFirst);
        }
    }

    private void scrollToFirst() {
        onPageSelected(0);
    }

    private void tryShowGuide() {
        // The guide needs the parent RadioMixFragment to be visible as well as this fragment.
        boolean radioVisible = getParentFragment() instanceof RadioMixFragment
                && ((RadioMixFragment) getParentFragment()).isVisibleToUser();
        boolean hasPlayList = PlayListManager.getInstance().getFirstItem() != null;
        // Every condition must hold; guidePending is set when the first batch arrives and cleared
        // here, and a non-null guideDialog blocks any second dialog, so one arriving list shows
        // the guide at most once.
        if (guideDialog == null
                && (splashEnded || hasPlayList)
                && isFragmentAlive()
                && visibleToUser
                && radioVisible
                && guidePending
                && PersistentManager.getInstance().get(AppConfigPersistent.class).isRadioSlideGuideEnable()) {
            guideDialog = new RadioGuideDialog(getContext());
            guideDialog.show();
            guidePending = false;
        }
    }


    /**
     * Sticky observer of "hate_action_radio": it clicks the dislike button, so the request goes
     * through that button's 700 ms debounce and anonymity check.
     */
    private void onHateAction(Boolean aBoolean) {
        if (dislikeButton != null) {
            dislikeButton.callOnClick();
        }
    }

    /**
     * Clears the bound item but not the adapter; the empty cover only comes back when the list
     * itself is empty.
     */
    private void resetPlayerViews() {
        if (adapter.getItemCount() == 0) {
            ViewUtils.show(emptyCover);
        }
        currentIndex = -1;
        currentSource = null;
        currentModel = null;
        titleView.setText("");
        userNameView.setText("");
        userNameView.setOnClickListener(null);
        playButton.setImageResource(R.drawable.ic_radio_play1);
        // Shows zero progress on a duration of 1 while no item is bound.
        progressView.setProgress(1, 0);
    }

    /**
     * needRemovePlayList true removes the item from the queue and reports it to the presenter;
     * either way the page is unbound. Returns early when nothing is bound or the adapter has no
     * current holder.
     */
    private void dislike(boolean needRemovePlayList) {
        if (currentModel == null) {
            return;
        }
        if (adapter.getCurrentViewHolder() == null) {
            return;
        }
        adapter.getCurrentViewHolder().stopProgress();
        // Pauses only when the playing queue is this page's, so a queue opened elsewhere keeps
        // playing.
        if (isCurrentPlayingRadio()) {
            PlayerFacade.getInstance().pause();
        }
        if (needRemovePlayList) {
            PlayListController.getInstance().removeFromPlayList(currentSource);
            TrackHelper.trackFeedBundleElementClick(getString(R.string.track_element_radio_dislike), "", trackInfo, currentModel);
            // Asks for more items when the index reaches the last four non-pending items; with 20
            // items and 5 pending the limit is 20 - 5 - 4 = 11, so index 11 pulls and index 10
            // does not.
            boolean needPull = currentIndex >= adapter.getItemCount() - ListUtils.size(adapter.getPendingModels()) - 4;
            if (radioEnabled) {
                // With radio batches, a pull happens only when the disliked item belongs to the
                // batch the adapter currently holds.
                needPull = currentModel.getExtra().getRadioBatch() == adapter.getCurrentBatch();
            }
            getPresenter(RadioPresenter.class).submit(currentModel.getFeedModel().getCode(), needPull, trackInfo.getFullChannel());
        }
        resetPlayerViews();
    }

    /**
     * True when the player's current queue was opened by this page, matched through the shared
     * refreshId.
     */
    private static boolean isCurrentPlayingRadio() {
        MusicQueue musicQueue = PlayListController.getInstance().getCurrentPlayList();
        return musicQueue != null && StringUtils.equals(musicQueue.getRefreshId(), refreshId);
    }

    /**
     * The payload is not used; the flag lets showError and showList show toasts and lets the guide
     * appear, then the deferred first scroll and guide are tried again.
     */
    private void onSplashEnd(String aBoolean) {
        splashEnded = true;
        scheduleInitialScroll();
        tryShowGuide();
        LiveMirror.getInstance().emit("splashEnd");
    }

    /**
     * Tapping the empty placeholder retries the first load with reason 0.
     */
    private void onEmptyCoverClick(View view) {
        getPresenter(RadioPresenter.class).loadList(0);
    }

    private void onPlayClick(View view) {
        playOrPause(true);
    }

    private void onLrcClick(View view) {
        toggleLrc();
    }

    private void onMainTabChange(MainTabEvent event) {
        // Any tab other than "radio" closes an open guide; the sticky observer also replays the
        // last tab change once the view exists.
        if (guideDialog != null && guideDialog.isShowing() && !StringUtils.equals(event.getTabName(), "radio")) {
            guideDialog.dismiss();
        }
    }

    /**
     * progress is a 0..1 fraction from the progress bar. If this item is already in the player it
     * seeks at once; otherwise the target waits in pendingSeek for PREPARED.
     */
    private void onSeekProgress(float progress) {
        if (currentModel == null) {
            return;
        }
        float seekTargetSeconds;
        if (PlayerFacade.getInstance().getCurrentFeed() == currentModel) {
            long duration = PlayerFacade.getInstance().getDuration();
            // Player duration is in milliseconds: 200000 ms at 0.25 gives 50000 ms, shown as 50.0
            // s.
            long seekTargetMs = (long) (duration * progress);
            seekTargetSeconds = seekTargetMs * 1.0f / 1000;
            PlayerFacade.getInstance().seekTo(seekTargetMs);
        } else {
            // The item's own duration is treated as seconds here, since the pending value is later
            // multiplied by 1000 for seekTo.
            float seekTargetSeconds2 = currentModel.getFeedModel().getDuration() * progress;
            seekTargetSeconds = seekTargetSeconds2;
            pendingSeek = seekTargetSeconds2;
        }
        currentProgress = seekTargetSeconds;
        progressView.updateProgress(currentModel.getFeedModel().getDuration(), seekTargetSeconds, true);
    }

    private void onMoreClick(@NonNull View parent, @NonNull View view) {
        // In anonymity mode the tap only emits "click_when_anonymity" and the dialog is never
        // built.
        if (AnonymityIdManager.getInstance().isEnabled()) {
            LiveMirror.getInstance().emitWithValue("click_when_anonymity", true);
            return;
        }
        if (currentModel == null) {
            return;
        }
        // The dialog receives the whole adapter list and the current index along with the bound
        // item.
        RadioItemActions itemActions = new RadioItemActions(parent, trackInfo, adapter.getItems());
        itemActions.showMoreDialog(currentModel, currentIndex);
    }

    private void applyLrcGradient() {
        // A vertical fade over the lyric view's height: fully transparent at top and bottom,
        // opaque grey in the middle.
        float[] positions = {0f, 0.5f, 1f};
        int[] colors = new int[]{
                ColorUtils2.withIntAlpha(Color.parseColor("#EEEEEE"), 0),
                ColorUtils2.withIntAlpha(Color.parseColor("#E3E3E3"), 255),
                ColorUtils2.withIntAlpha(Color.parseColor("#EEEEEE"), 0)
        };
        LinearGradient multiGradient = new LinearGradient(0f, 0, 0f, (float) lrcViewGroup.getHeight(), colors, positions, Shader.TileMode.CLAMP);
        lrcViewGroup.setMultiGradient(multiGradient);
    }

    /**
     * A double tap only likes: an item that is already liked is tracked but left as is.
     */
    private void onDoubleClickLike() {
        if (currentModel == null) {
            return;
        }
        TrackHelper.trackFeedBundleElementClick(getContext().getString(R.string.track_element_double_like_worked), "", trackInfo, currentModel);
        if (!currentModel.getFeedModel().isLiked()) {
            MediaObserverHub.getInstance().notifyLikeWithExtra(true, currentModel);
        }
    }

    /**
     * Stores the event's position as current progress, and draws it only while no seek is pending.
     */
    private void onRadioPlayPosition(Float position) {
        this.currentProgress = position;
        if (currentModel != null && pendingSeek == 0) {
            progressView.setProgress(currentModel.getFeedModel().getDuration(), position);
        }
    }

    /**
     * currentIndex here is the index captured when loading began, not the field. Nothing opens
     * unless auto-play is on or the user tapped.
     */
    private void openPlayListIfAllowed(boolean byTouch, int currentIndex) {
        boolean needPlay = PersistentManager.getInstance().get(AppConfigPersistent.class).isAutoPlay() || byTouch;
        if (!needPlay) {
            return;
        }
        // Falls back to the bound source when the captured index is no longer inside the list.
        SourceSlot source = ListUtils.isValidIndex(adapter.getItems(), currentIndex)
                ? adapter.getItems().get(currentIndex) : currentSource;
        PlayListController.getInstance().openPlayList(
                TRACK_PAGE, TRACK_CHANNEL, refreshId,
                adapter.getItems().subList(0, adapter.getItemCount()),
                currentIndex, source,
                "", ""
        );
        // Opening a queue can make the playlist check in tryShowGuide pass, so the guide is tried
        // again.
        tryShowGuide();
    }

    private void onSourceClick(MusicItem musicItem, @NonNull View v) {
        // Tracks the click even when the link is empty; only a non-empty link opens the color-ring
        // page.
        String link = musicItem.getSourceLink();
        TrackHelper.trackFeedBundleElementClick(getString(R.string.track_element_feed_resource_from), musicItem.getSourceDesc(), trackInfo, currentModel);
        if (StringUtils.isNotEmpty(link)) {
            ColorRingUtils.openColorRing(v.getContext(), ColorRingUtils.buildColorRingUrl(link));
        }
    }

    /**
     * isClickOperate is true for the play button and false for automatic starts after paging.
     * thisIndex is copied because the load callback may run after currentIndex has changed.
     */
    private void playOrPause(boolean isClickOperate) {
        if (currentModel == null) {
            return;
        }
        // Any earlier pending seek is dropped; a tap may set a fresh one below.
        pendingSeek = 0;
        int thisIndex = currentIndex;
        @Nullable MusicQueue musicQueue = PlayListController.getInstance().getCurrentPlayList();
        if (isClickOperate) {
            String remarks;
            // The remark records a pause only when this page's queue is playing; every other case
            // is tracked as a play.
            remarks = (musicQueue != null && StringUtils.equals(musicQueue.getRefreshId(), refreshId)
                    && PlayerFacade.getInstance().isPlaying())
                    ? getString(R.string.track_remarks_radio_play_pause) : getString(R.string.track_remarks_radio_play_play);
            TrackHelper.trackFeedBundleElementClick(getString(R.string.track_element_radio_play), remarks, trackInfo, currentModel);
        }
        boolean needPlay;
        if (musicQueue != null) {
            boolean isDiffRefreshId = !StringUtils.equals(musicQueue.getRefreshId(), refreshId);
            boolean isAutoPlay = PersistentManager.getInstance().get(AppConfigPersistent.class).isAutoPlay();
            // 列表播放切换
            if (isClickOperate && !isDiffRefreshId) {
                PlayerFacade.getInstance().toggle();
                return;
            }
            // 非列表播放切换
            needPlay = isClickOperate || !isDiffRefreshId || isAutoPlay;
            if (!needPlay) {
                return;
            }
            if (ListUtils.isValidIndex(adapter.getItems(), thisIndex)) {
                PlayListController.getInstance().openPlayList(
                        TRACK_PAGE, TRACK_CHANNEL, refreshId,
                        adapter.getItems().subList(0, adapter.getItemCount()),
                        thisIndex, currentSource,
                        "", ""
                );
            }
            // Replacing another source's queue after a tap resumes from the position last shown,
            // applied when the player reports PREPARED.
            if (isClickOperate && currentProgress > 0) {
                pendingSeek = currentProgress;
            }
        } else {
            // 当前没有播放列表
            if (ListUtils.isValidIndex(adapter.getItems(), thisIndex)) {
                // With no queue yet, the play list manager loads first and the callback decides
                // whether to open.
                PlayListManager.getInstance().load(() -> openPlayListIfAllowed(isClickOperate, thisIndex));
            }
        }
    }

    private void requestNextModels() {
        if (currentModel == null) {
            return;
        }
        // Same four-item rule as in dislike: pull only near the end and only when pending items
        // exist; otherwise an empty batch with reason 1 goes to the adapter.
        boolean needPull = currentIndex >= adapter.getItemCount()
                - ListUtils.size(adapter.getPendingModels()) - 4;
        if (needPull && ListUtils.isNotEmpty(adapter.getPendingModels())) {
            getPresenter(RadioPresenter.class).loadList(1);
        } else {
            adapter.addData(new ArrayList<>(), 1);
        }
    }

    private void scrollToPrevious() {
        if (currentModel == null) {
            return;
        }
        // At index 0 a toast says there is no previous item; otherwise the list scrolls back one
        // position.
        if (currentIndex - 1 < 0) {
            ToastUtils.showTipToast(getContext(), getContext().getString(R.string.no_previous_music));
        } else if (currentIndex - 1 < ListUtils.size(adapter.getItems())) {
            recyclerView.smoothScrollToPosition(currentIndex - 1);
        }
    }

    /**
     * Sets the index and source before the type check, so a slot that does not hold a
     * FeedItemWrapper leaves currentModel pointing at the previous item.
     */
    private void bindPosition(int position) {
        currentIndex = position;
        SourceSlot source = adapter.getItems().get(position);
        currentSource = source;

        if (!(currentSource.getSource() instanceof FeedItemWrapper)) {
            return;
        }
        FeedItemWrapper itemWrapper = (FeedItemWrapper) currentSource.getSource();
        currentModel = itemWrapper;
        // The adapter tracks the batch of the selected item; dislike and onLikeChanged compare
        // against it when radioEnabled.
        adapter.updateBatch(currentModel.getExtra().getRadioBatch());
        MusicItem musicItem = currentModel.getFeedModel();
        titleView.setText(musicItem.getTitle());
        boolean showSource = musicItem.isRestrictedSource();
        // Restricted sources show a tappable description chip in place of the singer name.
        if (showSource) {
            userNameView.setVisibility(View.GONE);
            soundNameView.setText(musicItem.getDescription());
            soundNameView.setVisibility(View.VISIBLE);
            soundNameView.setOnClickListener(v -> onSourceClick(musicItem, v));
        } else {
            soundNameView.setVisibility(View.GONE);
            userNameView.setVisibility(View.VISIBLE);
            userNameView.setText(musicItem.getSinger());
        }
        // Lyrics are reloaded only when the item has a lyric URL.
        if (StringUtils.isNotEmpty(musicItem.getLrcUrl())) {
            lrcViewGroup.setDefaultSycModel(musicItem);
            lrcViewGroup.resetAndLoad(getContext(), musicItem.getLrcUrl());
        }
        likeButton.setImageResource(musicItem.isLiked() ? R.drawable.ic_radio_liked1 : R.drawable.ic_radio_like1);
        progressView.setProgress(musicItem.getDuration(), 0);
        // Loads more when at most two items follow: with 10 items, index 7 gives 10 - 1 - 7 = 2
        // and loads, index 6 gives 3 and does not.
        if (adapter.getItemCount() - 1 - currentIndex <= 2) {
            getPresenter(RadioPresenter.class).loadList(0);
        }
    }

    /**
     * Swaps the lyric view and the list; lyrics only open when the bound item has a lyric URL,
     * otherwise a toast is shown.
     */
    private void toggleLrc() {
        if (currentModel == null) {
            return;
        }
        if (lrcViewGroup.getVisibility() == View.VISIBLE) {
            ViewUtils.invisible(lrcViewGroup);
            ViewUtils.show(recyclerView);
        } else if (StringUtils.isNotEmpty(currentModel.getFeedModel().getLrcUrl())) {
            ViewUtils.show(lrcViewGroup);
            ViewUtils.invisible(recyclerView);
        } else {
            ToastUtils.showTipToast(getContext(), getContext().getString(R.string.no_radio_lrc));
        }
    }

    @Override
    public void setRefreshing(boolean hasMore) {
        // Loads with reason 3 only when the presenter reports more data and either batches are on
        // or pending items exist; otherwise the adapter gets an empty batch with the same reason.
        if (hasMore && (radioEnabled || ListUtils.isNotEmpty(adapter.getPendingModels()))) {
            getPresenter(RadioPresenter.class).loadList(3);
        } else {
            adapter.addData(new ArrayList<>(), 3);
        }
    }

    @Override
    public void onListEnd() {
        getPresenter(RadioPresenter.class).loadList(0);
    }

    @Override
    public void onPageSelected(int position) {
        lrcViewGroup.setVisibility(View.INVISIBLE);
        recyclerView.setVisibility(View.VISIBLE);
        if (position < 0 || ListUtils.isEmpty(adapter.getItems())) {
            resetPlayerViews();
            return;
        }
        // Reselecting the same index only rebinds the text and icons; the animator, playback and
        // touch targets stay as they are.
        if (currentIndex == position) {
            bindPosition(position);
            return;
        }
        bindPosition(position);
        if (currentModel == null) {
            return;
        }
        startRotateAnimation();
        // Starts playback automatically only when this item is not already in the player and the
        // current queue has no tracking event under its refresh id.
        if (PlayerFacade.getInstance().getCurrentFeed() != currentModel) {
            MusicQueue musicQueue = PlayListController.getInstance().getCurrentPlayList();
            if (musicQueue == null || TrackEventRegistry.INSTANCE.getEvent(musicQueue.getRefreshId()) == null) {
                playOrPause(false);
            }
        }
        // Rebuilds the views the double-tap layout treats as touch targets, the buttons plus each
        // visible card body, so the list of targets matches the visible children.
        if (doubleClickLayout != null) {
            // 双击点赞的view绑定
            List<View> touchTargets = doubleClickLayout.getTouchTargets();
            touchTargets.clear();
            touchTargets.add(dislikeButton);
            touchTargets.add(likeButton);
            touchTargets.add(playButton);
            touchTargets.add(progressViewTouch);
            for (int i = 0; i < recyclerView.getChildCount(); i++) {
                View view1 = recyclerView.getChildAt(i);
                View body = view1.findViewById(R.id.body);
                touchTargets.add(body);
            }
            progressView.setCurrentFeedModel(currentModel);
        }
    }

    /**
     * Also serves as the position poll: each frame reads the player position, updates progress,
     * adapter and bar, and spins the cover by the animated angle, only while the bound item is the
     * one playing.
     */
    public void startRotateAnimation() {
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
        }
        rotateAnimator = ValueAnimator.ofFloat(0, 360);
        rotateAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            private long lastPosition;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (currentModel != null && PlayerFacade.getInstance().getCurrentFeed() == currentModel) {
                    long position = PlayerFacade.getInstance().getPosition();
                    position = Math.max(position, 0);
                    // A backward step smaller than one second is treated as jitter: last 5400 ms
                    // and new 5100 ms stays at 5400, while a jump back to 3000 ms is accepted as a
                    // seek.
                    if (lastPosition > 0 && position < lastPosition && (lastPosition - position) < 1000) {
                        // 监听有时抖动，导致时间回退了一点点，手动更正
                        position = lastPosition;
                    }
                    float progress = position * 1.0f / 1000;
                    currentProgress = progress;
                    if (pendingSeek == 0) {
                        progressView.setProgress(currentModel.getFeedModel().getDuration(), progress);
                    }
                    adapter.setPlayPosition(position);
                    lastPosition = position;
                    RecyclerView.ViewHolder currentViewHolder = adapter.getCurrentViewHolder();
                    if (currentViewHolder != null) {
                        View cover = currentViewHolder.itemView.findViewById(R.id.cover);
                        cover.setRotation((float) animation.getAnimatedValue());
                        // The blurred cover turns with the sharp one only when the item has a
                        // radio cover.
                        if (StringUtils.isNotEmpty(currentModel.getFeedModel().getRadioCover())) {
                            View coverBlur = currentViewHolder.itemView.findViewById(R.id.coverBlur);
                            coverBlur.setRotation((float) animation.getAnimatedValue());
                        }
                    }
                }
            }
        });
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotateAnimator.setRepeatMode(ValueAnimator.RESTART);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        // One full turn takes 20 seconds, restarted forever; PAUSE and RESUMED events pause and
        // resume it.
        rotateAnimator.setDuration(20_000);
        rotateAnimator.start();
    }

    @Override
    public void showError(Throwable throwable) {
        // Errors are silent until the splash has ended. API errors show their own message; other
        // errors only show "no more" when the last item is selected.
        if (!splashEnded) {
            return;
        }
        if (throwable instanceof ApiException) {
            ToastUtils.showTipToast(getContext(), throwable.getMessage());
        } else if (currentIndex == adapter.getItemCount() - 1) {
            ToastUtils.showTipToast(getContext(), getContext().getString(R.string.no_more_radios));
        }
    }

    @Override
    public void showList(int reason, List<SourceSlot> models) {
        if (getContext() == null) {
            return;
        }
        // An empty adapter means a fresh list, so a new refreshId from PlayCounter keeps queues
        // opened from it apart from earlier ones.
        if (ListUtils.isEmpty(adapter.getItems())) {
            refreshId = String.valueOf(PlayCounter.getInstance().nextId());
            adapter.addData(models, reason);
            if (ListUtils.isNotEmpty(models)) {
                ViewUtils.hide(emptyCover);
                guidePending = true;
                tryShowGuide();
                scheduleInitialScroll();
            }
        } else {
            adapter.addData(models, reason);
        }
        if (ListUtils.isEmpty(adapter.getItems())) {
            resetPlayerViews();
        }
        if (!splashEnded) {
            return;
        }
        // After the splash, an empty result while the last item, or none, is selected shows a
        // toast saying there is nothing more.
        if (currentIndex >= adapter.getItemCount() - 1 && ListUtils.isEmpty(models)) {
            // 说明在列表最后一个，或者列表无数据
            ToastUtils.showTipToast(getContext(), getContext().getString(R.string.no_more_radios));
        }
    }

    @Override
    public void onLikeChanged(boolean like, MusicItem music) {
        if (adapter == null) {
            return;
        }
        if (currentModel == null) {
            return;
        }
        // 更新与当前播放歌曲是否一致
        boolean isCurrentLiked = StringUtils.equals(currentModel.getFeedModel().getCode(), music.getCode())
                && currentModel.getFeedModel().isLiked();

        // 连续触发点赞做拦截
        boolean debounce = StringUtils.isNotEmpty(this.lastLikedId)
                && this.lastLikedId.equals(currentModel.getFeedModel().getCode());
        boolean isNodeBeforeThirdLast = currentIndex >= adapter.getItemCount()
                - ListUtils.size(adapter.getPendingModels()) - 3;
        if (radioEnabled) {
            isNodeBeforeThirdLast = currentModel.getExtra().getRadioBatch() == adapter.getCurrentBatch();
        }

        // 仅在主页或锁屏页时触发
        boolean isTopPage = StringUtils.equals(PortalActivity.class.getName(), ActivityTracker.getInstance().getTopActivityName())
                || StringUtils.equals(LockScreenV2Activity.class.getName(), ActivityTracker.getInstance().getTopActivityName());

        // A like on the playing item triggers one reload; lastLikedId blocks another for the same
        // code, and the item must be near the end: with 12 items and 2 pending, index 7 or later.
        boolean needRefresh = isCurrentLiked
                && !debounce
                && isNodeBeforeThirdLast
                && isTopPage
                && (radioEnabled || ListUtils.isNotEmpty(adapter.getPendingModels()));
        if (needRefresh) {
            getPresenter(RadioPresenter.class).loadList(2);
            lastLikedId = music.getCode();
        }
        likeButton.setImageResource(currentModel.getFeedModel().isLiked() ? R.drawable.ic_radio_liked1 : R.drawable.ic_radio_like1);
    }

    @Override
    protected void onPlayerStatusChanged(@NonNull PlayerEvent state, String callbackMusicId, Bundle bundle) {
        super.onPlayerStatusChanged(state, callbackMusicId, bundle);
        if (adapter == null || recyclerView == null) {
            return;
        }
        @Nullable MusicQueue musicQueue = PlayListController.getInstance().getCurrentPlayList();
        // Events from a queue opened elsewhere only reset the play icon here; holders and
        // scrolling are left alone.
        if (musicQueue == null || !StringUtils.equals(musicQueue.getRefreshId(), refreshId)) {
            playButton.setImageResource(R.drawable.ic_radio_play1);
            return;
        }
        // Every recyclable holder that listens for feed events receives the event first.
        for (BaseViewHolder viewHolder : adapter.getRecyclableHolders()) {
            if (viewHolder instanceof MusicFeedListener) {
                MusicFeedListener songListener = (MusicFeedListener) viewHolder;
                songListener.onPlayerStatusChanged(state, callbackMusicId, bundle);
            }
        }
        switch (state) {
            case COMPLETE:
            case VIDEO_COMPLETE:
                playButton.setImageResource(R.drawable.ic_radio_play1);
                break;
            // There is no break after the seek, so PREPARED also runs the PENDING steps below. The
            // pending seek is in seconds, hence the factor of 1000.
            case PREPARED:
            case VIDEO_PREPARED:
                if (pendingSeek > 0) {
                    PlayerFacade.getInstance().seekTo((long) (pendingSeek * 1000));
                }
                pendingSeek = 0;
            case PENDING:
            case VIDEO_PENDING:
                // When the player moves to another song from this list, the page scrolls to that
                // song's position among the content items.
                if (currentModel != null && !StringUtils.equals(currentModel.getFeedModel().getCode(), callbackMusicId)) {
                    // check 是否在当前播放列表里
                    int count = adapter.getContentItemCount();
                    for (int i = 0; i < count; i++) {
                        SourceSlot slot = adapter.getItems().get(i);
                        if (!(slot.getSource() instanceof FeedItemWrapper)) {
                            continue;
                        }
                        FeedItemWrapper wrapper = (FeedItemWrapper) slot.getSource();
                        if (StringUtils.equals(wrapper.getFeedModel().getCode(), callbackMusicId)) {
                            recyclerView.smoothScrollToPosition(i);
                            break;
                        }
                    }
                }
                playButton.setImageResource(R.drawable.ic_radio_pause1);
                if (rotateAnimator != null) {
                    rotateAnimator.resume();
                }
                break;
            case RESUMED:
                playButton.setImageResource(R.drawable.ic_radio_pause1);
                if (rotateAnimator != null) {
                    rotateAnimator.resume();
                }
                break;
            case PAUSE:
                playButton.setImageResource(R.drawable.ic_radio_play1);
                if (rotateAnimator != null) {
                    rotateAnimator.pause();
                }
                break;
        }
    }

    @Override
    public void onItemClick(int position) {
        if (currentIndex == position) {
            toggleLrc();
            return;
        }
        if (position > currentIndex) {
            adapter.handleScrollState(RecyclerView.SCROLL_STATE_DRAGGING);
            recyclerView.smoothScrollToPosition(position);
        } else {
            adapter.handleScrollState(RecyclerView.SCROLL_STATE_DRAGGING);
            scrollToPrevious();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // splashEnd is observed normally, while the dislike request is sticky, so a request sent
        // before this fragment exists is still delivered.
        LiveMirror.getInstance().observe(this, "splashEnd", String.class, this::onSplashEnd);
        LiveMirror.getInstance().observeSticky(this, "hate_action_radio", Boolean.class, this::onHateAction);
        radioEnabled = RadioConfig.INSTANCE.isRadioEnabled();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_radio1, container, false);
    }

    @Override
    public void onDestroyView() {
        // Removes the like observer added in onViewCreated and stops the animator, whose listener
        // reads views and adapter every frame.
        super.onDestroyView();
        MediaObserverHub.getInstance().removeLikeObserver(this);
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        trackInfo = new TrackInfo();
        trackInfo.setPageTitle(TRACK_PAGE);
        trackInfo.setChannel(TRACK_CHANNEL);
        trackInfo.setUrl("");
        trackInfo.setReferrer("");
        titleView = view.findViewById(com.kwad.sdk.R.id.title);
        userNameView = view.findViewById(R.id.userName);
        soundNameView = view.findViewById(R.id.soundName);
        playButton = view.findViewById(R.id.play);
        dislikeButton = view.findViewById(R.id.dislike);
        likeButton = view.findViewById(R.id.like);
        // The emoji effect on the like button is created only when video streaming is enabled and
        // the context is an Activity.
        if (VideoStreamHelper.Companion.isEnabled() && getContext() instanceof Activity) {
            likeEmojiView = new VideoStreamLikeEmojiView(getContext(), likeButton);
        }
        // The "more" button belongs to the parent fragment's view; it is shown here and hidden
        // again in onUserVisibleChanged when this page is not visible.
        if (getParentFragment() != null && getParentFragment().getView() != null) {
            moreButton = getParentFragment().getView().findViewById(R.id.more);
            moreButton.setVisibility(View.VISIBLE);
        }
        soundNameView.setBackground(new Shape.ShapeBuilder(0)
                .setRadius(ScreenUtils.dpToPx(9.5F))
                .setSolidColor(Color.parseColor("#F7F7F7"))
                .build());
        progressView = view.findViewById(R.id.progressView);
        progressViewTouch = view.findViewById(R.id.progressViewTouch);
        lrcViewGroup = view.findViewById(R.id.lrcViewGroup);
        recyclerView = view.findViewById(R.id.recyclerView);
        // Screens shorter than 1600 px get shorter lyric and list areas.
        if (ScreenUtils.getScreenHeight(getContext()) < 1600) {
            lrcViewGroup.getLayoutParams().height = ScreenUtils.dpToPx(270);
            recyclerView.getLayoutParams().height = ScreenUtils.dpToPx(370);
        }
        emptyCover = view.findViewById(R.id.emptyCover);
        // Keeps a 1125:960 shape from the screen width: 1080 px gives 1080 * 960 / 1125, truncated
        // to 921 px.
        emptyCover.getLayoutParams().height = ScreenUtils.getScreenWidth(view.getContext()) * 960 / 1125;
        emptyCover.setOnClickListener(this::onEmptyCoverClick);

        progressView.setSeekCallback(this::onSeekProgress);
        moreButton.setOnClickListener(moreView -> onMoreClick(view, moreView));
        playButton.setOnClickListener(this::onPlayClick);
        // Taps within 500 ms are dropped. The icon is not changed here; onLikeChanged redraws it
        // once the hub reports the new state.
        likeButton.setOnClickListener(new DebouncedClickListener(500) {
            @Override
            protected void onIntervalClick() {
                if (AnonymityIdManager.getInstance().isEnabled()) {
                    LiveMirror.getInstance().emitWithValue("click_when_anonymity", true);
                    return;
                }
                // The tap is consumed without toggling when the emoji view declines to show and
                // the emoji feature is on for an already liked item.
                boolean handledByVideoStreamLike =
                        currentModel != null
                                && likeEmojiView != null
                                && !likeEmojiView.showLikeEmoji(currentModel.getFeedModel().isLiked())
                                && likeEmojiView != null
                                && likeEmojiView.isLikeEmojiEnabled()
                                && currentModel.getFeedModel().isLiked();
                if (handledByVideoStreamLike) {
                    return;
                }
                if (currentModel != null) {
                    TrackHelper.trackFeedBundleElementClick(getString(R.string.track_element_radio_like),
                            currentModel.getFeedModel().isLiked()
                                    ? getString(R.string.track_remarks_radio_like_cancel)
                                    : getString(R.string.track_remarks_radio_like_confirm),
                            trackInfo, currentModel);
                    MediaObserverHub.getInstance().notifyLikeWithExtra(!currentModel.getFeedModel().isLiked(), currentModel);
                }
            }
        });
        // Dislike taps within 700 ms are dropped; each accepted tap removes the item from the
        // queue.
        dislikeButton.setOnClickListener(new DebouncedClickListener(700) {
            @Override
            protected void onIntervalClick() {
                if (AnonymityIdManager.getInstance().isEnabled()) {
                    LiveMirror.getInstance().emitWithValue("click_when_anonymity", true);
                    return;
                }
                dislike(true);

            }
        });
        adapter = new RadioAdapter(getContext(), recyclerView, this, trackInfo, radioEnabled);
        recyclerView.setAdapter(adapter);
        lrcViewGroup.getChildAt(0).setOnClickListener(this::onLrcClick);
        lrcViewGroup.setAttachObj(getClass().getSimpleName());
        lrcViewGroup.setLrcStyle(5);
        // Posted because the gradient needs the lyric view's measured height, which is only known
        // after layout.
        lrcViewGroup.post(this::applyLrcGradient);
        doubleClickLayout = view.findViewById(R.id.doubleClickConstraintLayout);
        if (doubleClickLayout != null) {
            doubleClickLayout.setCallback(this::onDoubleClickLike);
        }
        // Registered here and removed in onDestroyView, matching the lifetime of the views that
        // onLikeChanged updates.
        MediaObserverHub.getInstance().addLikeObserver(this);
        LiveMirror.getInstance().observe(this, "radioPlayPosition", Float.class, this::onRadioPlayPosition);
        LiveMirror.getInstance().observeSticky(this, "EVENT_MAIN_TAB_CHANGE", MainTabEvent.class, this::onMainTabChange);
    }

    @Override
    protected void onUserVisibleChanged(boolean isVisibleToUser, boolean isFirstVisibleToUser) {
        super.onUserVisibleChanged(isVisibleToUser, isFirstVisibleToUser);
        // The first time the page becomes visible, the initial list is requested with reason 0.
        if (isFirstVisibleToUser) {
            // 第一次加载
            getPresenter(RadioPresenter.class).loadList(0);
        }
        this.visibleToUser = isVisibleToUser;
        if (isVisibleToUser) {
            tryShowGuide();
        }
        // The parent's shared "more" button follows this page's visibility.
        moreButton.setVisibility(this.visibleToUser ? View.VISIBLE : View.GONE);
    }
}
