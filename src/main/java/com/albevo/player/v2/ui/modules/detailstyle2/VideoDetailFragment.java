/*
 * Runs a vertically paged detail screen for feed items on top of ShortVideoDetailFragment, adding
 * playlist syncing, paster ad requests, barrage toggling, first-use tips and media prefetching.
 * Play-control events arriving through LiveMirror (select, switch list, delete one, delete all)
 * update position and the RecyclerView, then reload the item at the new position on a later
 * main-thread pass. Each loadFeedAt call publishes the current feed, sets the right-swipe flag
 * and, once a ShortVideoView is bound, schedules a debounced prefetch of the following items.
 * Player status events drive holder ad overlays, barrage loading on prepare and auto-advance on
 * loop. Observers are added in onViewCreated and removed in onDestroyView, and also in onPause
 * when the activity is finishing.
 */
package com.albevo.player.v2.ui.modules.detailstyle2;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import atlas.AtlasCacheManager;
import barrage.BarragePresenter;
import app.feed.presenter.VideoPresenter;
import app.songsheet.rule.AppFlavor;
import app.lifecycle.LifecycleListener;
import app.feedmodel.PlayerStateListener;
import app.model.SourceSlot;
import evtevex.AvoidAdMode;
import media.player.PlayerEvent;
import util.ListUtils;
import util.StringUtils;

import cn.bingoogolapple.transformerstip.e_2;

import com.albevo.fm.R;
import com.albevo.player.base.manager.ab.AbSwitchManager;
import com.albevo.player.kyplayer.PlayerFacade;
import com.albevo.player.manager.musicV2.MusicQueue;
import com.albevo.player.manager.musicV2.PlayListController;
import com.albevo.player.media.cache.MediaCache;
import com.albevo.player.services.base.AppContext2;
import com.albevo.player.v2.business.config.model.HomeEntryConfig;
import com.albevo.player.v2.business.media.model.FeedItemWrapper;
import com.albevo.player.v2.business.media.model.MusicItem;
import com.albevo.player.v2.business.media.pool.observer.MediaObserverHub;
import com.albevo.player.v2.business.note.model.ContributionEntry;
import com.albevo.player.v2.common.manager.misc.MiscConfigManager;
import com.albevo.player.v2.persistent.sp.AppConfigPersistent;
import com.albevo.player.v2.persistent.sp.AppStateSpPersistent;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.ui.audioeffect.AudioEffectManager;
import com.albevo.player.v2.ui.main.helper.DrivingModeHelper;
import com.albevo.player.v2.ui.modules.detailstyle2.helper.DetailTipHelper;
import com.albevo.player.v2.ui.modules.detailstyle2.helper.PasterAdHelper;
import com.albevo.player.v2.ui.modules.detailstyle2.helper.PlayerFloatingControl;
import com.albevo.player.v2.ui.modules.detailstyle2.holder.DetailBaseHolder;
import com.albevo.player.v2.ui.modules.newdetail.action.ShareAction2;
import com.albevo.player.v2.ui.modules.newdetail.action.VideoMoreAction;
import com.albevo.player.v2.ui.modules.shortvideo.ShortVideoPageListener;
import com.albevo.player.v2.ui.modules.shortvideo.ShortVideoPlayListener;
import com.albevo.player.v2.ui.modules.shortvideo.ShortVideoView;
import com.albevo.player.v2.ui.video.detail.VideoActivity;
import com.albevo.player.v2.utils.MainHandler;
import com.albevo.player.v2.utils.glide.GlideUtils;
import com.albevo.player.v2.utils.helper.CurrentPageHelper;
import com.albevo.player.v2.utils.helper.HeadsetHelper;
import com.albevo.player.v2.widget.bullet.DanmuModelPool;
import com.albevo.player.v2.widget.redpacket.RedPacketScheduler;
import com.lanrenex.base.livemirror.LiveMirror;
import com.lanrenex.toolkits.android.persistent.core.PersistentManager;
import com.lanrenex.toolkits.android.toast.ToastUtils;
import com.lanrenex.ui.app.mvp.MvpPresenter;
import com.lanrenex.ui.widgets.recycler.BaseViewHolder;

import java.util.List;
import java.util.Set;

/**
 * Implements the playlist observer so onPlayListChanged can append items loaded for this page's
 * list, plus the short-video play and player-state listeners that deliver selection and
 * video-switch callbacks.
 */
public class VideoDetailFragment extends ShortVideoDetailFragment implements
        PlayListController.PlaylistObserver, ShortVideoPlayListener, PlayerStateListener {

    private static final String TAG = "DetailVideoFragmentV2";

    /**
     * Paster ad helper built in the constructor; its listener locks vertical paging for
     * non-closable ads, restores it on close, and forwards both events to the holders.
     */
    private final PasterAdHelper playStateTracker;

    private RecoItemCallback recoCallback;

    private TipDialog tipDialog;
    /**
     * Set true when a paster countdown finishes and false when the ad closes; isTabHidden returns
     * this value as it stands.
     */
    private boolean pageVisible;
    /**
     * Posted 8 seconds after showTipIfNeeded opens the dialog, and cancelled in onPause when the
     * activity is finishing.
     */
    private final Runnable dismissTipTask = () -> {
        dismissTip();
    };
    /**
     * Posted 12 seconds after onViewCreated, so the first-use tip is checked only after the page
     * has settled.
     */
    private final Runnable showTipTask = () -> {
        showTipIfNeeded();
    };

    /**
     * Created in onTopBarReady; handleVisibility calls it without a null check, so visibility
     * changes must come after the top bar is ready.
     */
    private PlayerFloatingControl floatingControl;

    private e_2 actionTip;
    /**
     * Posted 5 seconds after showActionTipIfNeeded creates the tip.
     */
    private final Runnable dismissActionTipTask = () -> {
        dismissActionTip();
    };

    /**
     * Broadcasts the slot at position from PlayListController's current queue, not from the
     * adapter, as detailCurrentFeedChanged, and only when hosted by VideoActivity.
     */
    private void publishCurrentFeed(int position) {
        if (!(getActivity() instanceof VideoActivity)) {
            return;
        }

        MusicQueue musicQueue = PlayListController.getInstance().getCurrentPlayList();
        // With no current queue or an index outside its list, nothing is posted.
        if (musicQueue == null) {
            return;
        }

        if (!ListUtils.isValidIndex(musicQueue.getPlayList(), position)) {
            return;
        }

        SourceSlot model = musicQueue.getPlayList().get(position);
        // The cast expects every slot source to be a FeedItemWrapper; any other type throws
        // ClassCastException.
        FeedItemWrapper item = (FeedItemWrapper) model.getSource();

        LiveMirror.getInstance().post("detailCurrentFeedChanged", item);
    }

    private void dismissActionTip() {
        if (actionTip != null) {
            actionTip.e();
        }
    }

    private void dismissTip() {
        // The activity check skips the dismiss once the fragment is detached;
        // dismissAllowingStateLoss lets the dismiss run even after instance state is saved.
        if (tipDialog != null && getActivity() != null) {
            tipDialog.dismissAllowingStateLoss();
        }
    }

    /**
     * Warms caches for the items after position: the cover bitmap of the nearest item through
     * Glide, and the video files of up to getPreloadMediaNum items through MediaCache.
     * scheduleScrollTask runs it after a 1.5 second debounce.
     */
    private class PrefetchTask implements Runnable {
        int position;

        PrefetchTask(int position) {
            this.position = position;
        }

        @Override
        public void run() {
            // 获取下一个可播放项位置
            int nextPosition = Math.min(adapter.getItemCount() - 1, position + 1);
            // 忽略底部页面
            if (nextPosition == position) {
                // Reached on the last item: with 10 items and position 9, nextPosition is min(9,
                // 10) = 9, so there is nothing below to prefetch.
                return;
            }
            if (!ListUtils.isValidIndex(adapter.getItems(), nextPosition)) {
                return;
            }
            // 对该位置往后N个播放资源进行提前预加载处理
            int itemNum = MiscConfigManager.getInstance().getPreloadMediaNum();
            // Example: preload count 3, position 3 and 5 items visits indexes 4 and then stops at
            // 5 because it equals the list size; a count of 0 caches nothing.
            for (int index = 0; index < itemNum; index++) {
                int current = nextPosition + index;
                if (current == position || current >= ListUtils.size(adapter.getItems())) {
                    break;
                }
                SourceSlot slot = adapter.getItems().get(current);
                FeedItemWrapper item = (FeedItemWrapper) slot.getSource();
                MusicItem model = item.getFeedModel();
                String url = model.getVideoUrl();
                // Slots with an empty video URL are skipped, cover included, but still use up one
                // step of the preload count.
                if (StringUtils.isNotEmpty(url)) {
                    // Only the nearest following item, index 0, gets its cover preloaded, and only
                    // when it has a video URL.
                    if (index == 0) {
                        // 预缓存视频封面
                        GlideUtils.withContext(AppContext2.getContext())
                                .asBitmap()
                                .load(model.getVideoCover())
                                .preload();
                    }
                    // title and channel come from the parent fragment and are passed along with
                    // each URL.
                    MediaCache.getInstance().cacheVideo(url, title, channel);
                }

            }
        }
    }

    /**
     * Most recently posted PrefetchTask, kept so the next schedule can cancel it before posting a
     * new one.
     */
    private PrefetchTask pendingScrollTask;

    /**
     * Starts true and follows onSelectChanged; the headset next action, both tips and loop
     * auto-advance all require it.
     */
    private boolean selected = true;

    @Override
    public void onSelectChanged(boolean select) {
        this.selected = select;
    }

    /**
     * In this class onPageSelected2 removes the item at position from the adapter and from the
     * global playlist, reports it, and either finishes the activity when the list is empty or
     * jumps to the playlist's new current item.
     */
    private class RecoItemCallback implements ShortVideoPageListener {

        @Override
        public void onPageSelected2(int position) {
            // Read before the removal so this same object can be passed to removeModelAndGetSize
            // afterwards.
            SourceSlot model = adapter.getItems().get(position);
            // Only the reco channel broadcasts recommendNoInterest with the model.
            if (StringUtils.isEqual("reco", channel)) {
                LiveMirror.getInstance().post("recommendNoInterest", model);
            }

            MusicQueue queue = PlayListController.getInstance().getCurrentPlayList();
            // Current model before the removal; after it, an identity comparison decides whether
            // playback moved.
            SourceSlot oldModel = null;
            if (queue != null) {
                oldModel = queue.getCurrentModel();
            }
            adapter.getItems().remove(position);
            adapter.notifyItemRemoved(position);
            // Rebinds every row from position to the end so their bound positions match the
            // shifted list.
            adapter.notifyItemRangeChanged(position, adapter.getContentItemCount() - position);
            queue = PlayListController.getInstance().getCurrentPlayList();

            // A missing or empty queue stops here, before the report and before the playlist
            // removal.
            if (queue == null || !ListUtils.isNotEmpty(queue.getPlayList())) {
                return;
            }

            // The reported item is read at position in the queue's list, after the adapter removal
            // above.
            FeedItemWrapper item = (FeedItemWrapper) queue.getPlayList().get(position).getSource();
            MusicItem music = item.getFeedModel();

            // The report carries the music code of that item and the channel from trackInfo.
            findPresenter(VideoPresenter.class).sendReport(music.getCode(), trackInfo.getChannel());

            // removeModelAndGetSize takes the model read before the removal and returns the
            // remaining count; zero or less means the list is now empty.
            int size = PlayListController.getInstance().removeModelAndGetSize(model);
            // Empty list: broadcast delete-all, turn off notification control and finish the host,
            // which getContext() is cast to as an Activity.
            if (size <= 0) {
                LiveMirror.getInstance().post("click_play_control_del_all", true);
                PlayerFacade.getInstance().setNotifyControl(false);
                ((Activity) getContext()).finish();
            } else {
                MusicQueue after = PlayListController.getInstance().getCurrentPlayList();
                SourceSlot newModel = after.getCurrentModel();
                // Identity comparison: the page scrolls and reloads only when the removal changed
                // the queue's current model.
                if (oldModel != newModel) {
                    currentFeed = (FeedItemWrapper) newModel.getSource();
                    // The method parameter is reused to hold the queue's new play index.
                    position = PlayListController.getInstance().getCurrentPlayList().getPlayIndex();
                    recyclerView.scrollToPosition(position);
                    int finalPosition = position;
                    // The load is posted so it runs after the scroll request, on a later
                    // main-thread pass.
                    MainHandler.mainHandler.post(() -> {
                        scrollAndSelect(finalPosition);
                    });
                }
            }
        }

        private void scrollAndSelect(int position) {
            // Passes ignoreSameModel true, unlike the play-control list click, which passes false.
            loadFeedAt(position, true);
        }
    }

    /**
     * Passes the closed gift entry to each recyclable DetailBaseHolder; a null entry or a missing
     * adapter does nothing.
     */
    private void notifyGiftClosed(ContributionEntry entry) {
        if (entry == null || adapter == null) {
            return;
        }
        Set<BaseViewHolder> holders = adapter.getRecyclableHolders();
        for (BaseViewHolder holder : holders) {
            if (holder instanceof DetailBaseHolder) {
                ((DetailBaseHolder) holder).onGiftClosed(entry);
            }
        }
    }


    /**
     * Wires the paster helper's listener, which saves the vertical scroll setting when a countdown
     * finishes so onAdClosed can restore it.
     */
    public VideoDetailFragment() {
        playStateTracker = new PasterAdHelper(new PasterAdHelper.PasterActionListener() {

            // Scroll setting captured at countdown finish and used only by onAdClosed.
            private boolean verticalAllowed;

            @Override
            public void onCountdownFinished() {
                pageVisible = true;
                verticalAllowed = isVerticalScrollAllowed(); // 记录原有状态
                // A null config leaves paging unlocked; only a config reporting not closable locks
                // it.
                HomeEntryConfig entryConfig = MiscConfigManager.getInstance().getDetailAdControl();
                // 不可关闭，锁定上下翻页逻辑
                if (entryConfig != null && !entryConfig.isClosable()) {
                    // Locking needs the layout manager and also clears allowVerticalScroll so
                    // later checks see the lock.
                    if (layoutManager != null) {
                        layoutManager.setAllowScroll(false);
                        allowVerticalScroll = false;
                    }
                }

                // Holders that implement the listener interface receive the same countdown event.
                if (adapter != null) {
                    Set<BaseViewHolder> holders = adapter.getRecyclableHolders();
                    for (BaseViewHolder holder : holders) {
                        if (holder instanceof PasterAdHelper.PasterActionListener) {
                            ((PasterAdHelper.PasterActionListener) holder).onCountdownFinished();
                        }
                    }
                }
            }

            @Override
            public void onAdClosed() {
                pageVisible = false;
                // 恢复上下翻页状态
                if (layoutManager != null) {
                    // Example: verticalAllowed true, short-video mode and comments open gives
                    // setAllowScroll(false), while allowVerticalScroll is set back to true.
                    layoutManager.setAllowScroll(verticalAllowed && (!isInShortVideoMode() || !commentOpen));
                    allowVerticalScroll = verticalAllowed;
                }

                // Holders implementing the listener interface are told the ad closed as well.
                if (adapter != null) {
                    Set<BaseViewHolder> holders = adapter.getRecyclableHolders();
                    for (BaseViewHolder holder : holders) {
                        if (holder instanceof PasterAdHelper.PasterActionListener) {
                            ((PasterAdHelper.PasterActionListener) holder).onAdClosed();
                        }
                    }
                }
            }
        });
    }

    /**
     * Stores channel, position and the vertical scroll flag under fixed keys, with had_return
     * always set to true.
     */
    public static VideoDetailFragment newInstance(String channel, int position, boolean isAllowScroll) {
        VideoDetailFragment fragment = new VideoDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("channel", channel);
        bundle.putInt("position", position);
        bundle.putBoolean("had_return", true);
        bundle.putBoolean("allow_vertical_scroll", isAllowScroll);
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * On show, marks the page by title, shows the floating control, enables the status helper and,
     * when isVideoOneShot is set, tries the action tip after 500 ms; on hide, hides and disables
     * the same two. Then, on show only, reconciles the global playlist with this page.
     */
    private void handleVisibility(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            CurrentPageHelper.INSTANCE.markPage(title);
            floatingControl.show();
            statusHelper.enable();
            AppConfigPersistent appConfig = PersistentManager.getInstance().get(AppConfigPersistent.class);
            if (appConfig.isVideoOneShot()) {
                MainHandler.mainHandler.postDelayed(() -> {
                    showActionTipIfNeeded();
                }, 500);
            }
        } else {
            floatingControl.hide();
            statusHelper.disable();
        }

        if (isVisibleToUser) {
            if (adapter != null) {
                FeedItemWrapper feedItemWrapper = PlayerFacade.getInstance().getCurrentFeed();
                int position = getCurrentPosition();
                // With no valid position or nothing playing, there is nothing to reconcile.
                if (position < 0 || feedItemWrapper == null) {
                    return;
                }
                if (!ListUtils.isValidIndex(adapter.getItems(), position)) {
                    return;
                }

                MusicQueue currentQueue = PlayListController.getInstance().getCurrentPlayList();
                // Already in sync when the global queue has this page's refresh id and plays the
                // same index.
                if (currentQueue != null && StringUtils.isEqual(currentQueue.getRefreshId(), currentPlaylist.getRefreshId()) && currentQueue.getPlayIndex() == position) {
                    return;
                }
                // Releases this page's list through PlayListController before comparing the
                // playing code with the visible item.
                PlayListController.getInstance().releaseList(currentPlaylist.getRefreshId());
                FeedItemWrapper playingContainer = (FeedItemWrapper) adapter.getItems().get(position).getSource();
                MusicItem item = playingContainer.getFeedModel();

                // When the item at position differs by code from the feed the player holds, the
                // ShortVideoView at that layout position is reset.
                if (!StringUtils.isEqual(item.getCode(), feedItemWrapper.getFeedModel().getCode())) {
                    RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForLayoutPosition(position);
                    if (viewHolder instanceof ShortVideoView) {
                        ShortVideoView shortVideoView = (ShortVideoView) viewHolder;
                        shortVideoView.reset();
                    }
                }
            }
        }
    }

    /**
     * Debounces prefetching: each call cancels the pending task and posts a new one 1500 ms ahead,
     * so fast paging prefetches only for the last position reached.
     */
    private void scheduleScrollTask(int position) {
        if (pendingScrollTask != null) {
            MainHandler.mainHandler.removeCallbacks(pendingScrollTask);
        }
        pendingScrollTask = new PrefetchTask(position);
        MainHandler.mainHandler.postDelayed(pendingScrollTask, 1500);
    }

    /**
     * Registers headset handling keyed by the page title, creates the floating control, and
     * subscribes to the LiveMirror events used here, each tied to this fragment's lifecycle
     * through observe(this, ...).
     */
    @Override
    protected void onTopBarReady(RelativeLayout relativeLayout) {
        super.onTopBarReady(relativeLayout);
        HeadsetHelper.getInstance().registerCallback(trackInfo.getPageTitle(), new HeadsetHelper.EventConsumer() {

            @Override
            public boolean consumePlayEvent() {
                // Play/pause from the headset is always consumed and toggles playback.
                togglePlay();
                return true;
            }

            @Override
            public boolean consumeNextEvent() {
                // Next is consumed even when ignored; it advances only when this page is selected
                // and getTrackedCount is zero, and any host other than VideoActivity counts as
                // zero.
                int trackCount = 0;
                if (getContext() instanceof VideoActivity) {
                    trackCount = ((VideoActivity) getContext()).getTrackedCount();
                }
                boolean onPageIsSelected = VideoDetailFragment.this.selected;
                boolean onPlay = onPageIsSelected && trackCount == 0;

                if (!onPlay) {
                    return true;
                }
                // 下一首
                playNext(true);
                return true;
            }
        });

        floatingControl = new PlayerFloatingControl(relativeLayout);

        // Gift window close events are passed on to the holders through notifyGiftClosed.
        LiveMirror.getInstance().observe(this,
                "MNRGiveGiftWindowClose",
                ContributionEntry.class,
                this::notifyGiftClosed);

        LiveMirror.getInstance().observe(this,
                "click_play_control_list_item",
                Integer.class,
                new Observer<Integer>() {
                    // clickIndex is the tapped index in the current list; -1 is ignored, and
                    // without a queue or adapter items nothing happens.
                    @Override
                    public void onChanged(Integer clickIndex) {
                        MusicQueue musicQueue = PlayListController.getInstance().getCurrentPlayList();
                        if (musicQueue == null) {
                            return;
                        }
                        if (adapter == null || !ListUtils.isNotEmpty(adapter.getItems())) {
                            return;
                        }
                        // Tapping the item already shown only resumes playback, and only when its
                        // status is PAUSE.
                        if (clickIndex == position) {
                            if (currentFeed.getFeedModel().getStatus() == PlayerEvent.PAUSE) {
                                PlayerFacade.getInstance().toggle();
                            }
                            return;
                        }

                        if (clickIndex == -1) {
                            return;
                        }
                        // position changes before the post, so the posted loadFeedAt reads the new
                        // index.
                        position = clickIndex;
                        recyclerView.scrollToPosition(clickIndex);
                        recyclerView.post(new Runnable() {
                            @Override
                            public void run() {
                                loadFeedAt(position, false);
                            }
                        });
                    }
                });

        // The pair holds the index of another play list and the index of an item in it.
        LiveMirror.getInstance().observe(this,
                "click_play_control_other_list",
                Pair.class,
                pair -> {
                    try {
                        // A missing or finishing activity drops the event.
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        Integer fromListIndex = (Integer) pair.first;
                        Integer toIndex = (Integer) pair.second;
                        MusicQueue fromListQueue = PlayListController.getInstance().getCurrentPlayList();
                        MusicQueue toListQueue = PlayListController.getInstance().getPlayListAt(fromListIndex);
                        // The old current list's play index is cleared to -1, the target list gets
                        // toIndex, is released by its refresh id and marked for detail play, all
                        // before the index is checked.
                        fromListQueue.setPlayIndex(-1);
                        toListQueue.setPlayIndex(toIndex);
                        PlayListController.getInstance().releaseList(toListQueue.getRefreshId());
                        toListQueue.setDetailPlay(true);
                        if (!ListUtils.isValidIndex(toListQueue.getPlayList(), toIndex)) {
                            return;
                        }
                        SourceSlot model = toListQueue.getPlayList().get(toIndex);
                        currentFeed = (FeedItemWrapper) model.getSource();
                        // The adapter takes the target list's items in place of its current ones.
                        adapter.setItems(toListQueue.getPlayList());
                        position = toIndex;
                        recyclerView.scrollToPosition(toIndex);
                        recyclerView.post(new Runnable() {
                            @Override
                            public void run() {
                                loadFeedAt(position, false);
                            }
                        });
                    } catch (Exception e) {
                        // Any exception, such as a failed cast or a null queue, is rethrown as
                        // IllegalStateException.
                        throw new IllegalStateException("pair的类型是<Integer,Integer>");
                    }
                });

        // Delete-all turns off notification control and finishes the activity if it is still
        // attached; RecoItemCallback posts this same event.
        LiveMirror.getInstance().observe(this,
                "click_play_control_del_all",
                Boolean.class,
                new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean result) {
                        PlayerFacade.getInstance().setNotifyControl(false);
                        Activity activity = getActivity();
                        if (activity != null) {
                            activity.finish();
                        }
                    }
                });

        LiveMirror.getInstance().observe(this,
                "click_play_control_del_one",
                Integer.class,
                new Observer<Integer>() {
                    @Override
                    public void onChanged(Integer clickIndex) {
                        MusicQueue musicQueue = PlayListController.getInstance().getCurrentPlayList();
                        if (musicQueue == null) {
                            return;
                        }
                        // Deletes for a list other than the one this page shows are ignored.
                        if (!StringUtils.isEqual(musicQueue.getRefreshId(), currentPlaylist.getRefreshId())) {
                            return;
                        }

                        // Queue's current model, taken before the row is removed.
                        SourceSlot current = musicQueue.getCurrentModel();

                        // curEntity is the row on screen at position before the delete; both
                        // indexes must be valid or nothing is removed.
                        if (!ListUtils.isValidIndex(adapter.getItems(), position)) {
                            return;
                        }
                        SourceSlot curEntity = adapter.getItems().get(position);

                        if (!ListUtils.isValidIndex(adapter.getItems(), clickIndex)) {
                            return;
                        }

                        adapter.getItems().remove(adapter.getItems().get(clickIndex));
                        adapter.notifyItemRemoved(clickIndex);
                        // Rebinds rows from the deleted index to the end so their bound positions
                        // stay right.
                        adapter.notifyItemRangeChanged(clickIndex, adapter.getContentItemCount() - clickIndex);
                        if (current == null) {
                            return;
                        }

                        // indexOf gives -1 when the current model is not in the adapter list, and
                        // position takes that value.
                        int newIndex = adapter.getItems().indexOf(current);

                        currentFeed = (FeedItemWrapper) current.getSource();
                        position = newIndex;
                        // When the queue's current model is not the row that was on screen, the
                        // page scrolls to it and reloads it on the next main-thread pass.
                        if (current != curEntity) {
                            recyclerView.scrollToPosition(position);
                            MainHandler.mainHandler.post(() -> reloadCurrent());
                        }
                    }

                    private void reloadCurrent() {
                        loadFeedAt(position, true);
                    }
                });

        // One-shot finish tries the action tip through onOneShotFinish.
        LiveMirror.getInstance().observe(this, "detail_page_one_shot_finish", Boolean.class, this::onOneShotFinish);
    }

    /**
     * Waits 500 ms before trying the action tip, the same delay handleVisibility uses.
     */
    private void onOneShotFinish(Boolean aBoolean) {
        MainHandler.mainHandler.postDelayed(() -> showActionTipIfNeeded(), 500);
    }

    /**
     * Saves the off flag before the context check, so the setting is kept even when detached; true
     * selects the closed icon.
     */
    private void updateBarrageIcon(boolean isOff) {
        AbSwitchManager.getInstance().setDetailBarrageOff(isOff);
        Context context = getContext();
        if (context == null) {
            return;
        }
        Drawable drawable = isOff
                ? ContextCompat.getDrawable(context, R.drawable.icon_barrage_close_with_control)
                : ContextCompat.getDrawable(context, R.drawable.icon_barrage_with_control);
        barrageView.setImageDrawable(drawable);
    }

    /**
     * Matches the barrage icon to the saved flag once the views exist.
     */
    @Override
    public void initViews(View view) {
        super.initViews(view);
        boolean barrageOff = AbSwitchManager.getInstance().isDetailBarrageOff();
        updateBarrageIcon(barrageOff);
    }

    /**
     * Toggles barrage here: local and draft-box items are refused with a tip; otherwise the saved
     * flag flips, the icon updates, and barrage for the playing feed is loaded and unmuted when
     * turning on or muted when turning off. onVideoSwitched calls it too.
     */
    @Override
    public void loadData() {
        if (currentFeed != null && currentFeed.getFeedModel().isLocal()) {
            ToastUtils.showTip(getContext(), R.string.local_music_operation);
            return;
        }
        if (currentFeed != null && currentFeed.getFeedModel().isDraftBox()) {
            ToastUtils.showTip(getContext(), R.string.local_publish_music_operation);
            return;
        }

        boolean currentOff = AbSwitchManager.getInstance().isDetailBarrageOff();
        // Example: saved flag true (off) gives newState false, so the open icon is shown and
        // barrage loads for the playing code.
        boolean newState = !currentOff;
        // 更新弹幕状态
        updateBarrageIcon(newState);
        // 更新弹幕列表
        FeedItemWrapper itemWrapper = PlayerFacade.getInstance().getCurrentFeed();
        // Without a playing feed only the flag and icon change; holders and tracking are skipped.
        if (itemWrapper == null) {
            return;
        }
        if (currentOff) {
            findPresenter(BarragePresenter.class).loadBarrage(itemWrapper.getFeedModel().getCode(), itemWrapper.getFeedModel());
            DanmuModelPool.INSTANCE.unmuteAll(itemWrapper.getFeedModel().getCode());
        } else {
            DanmuModelPool.INSTANCE.muteAll(itemWrapper.getFeedModel().getCode());
        }
        // Each recyclable ShortVideoView gets setLoading with the new off flag.
        Set<BaseViewHolder> holders = adapter.getRecyclableHolders();
        for (BaseViewHolder holder : holders) {
            if (holder instanceof ShortVideoView) {
                ((ShortVideoView) holder).setLoading(newState);
            }
        }
        // 埋点打开/关闭弹幕
        TrackHelper.trackFeedBundleElementClick(
                getString(R.string.track_element_barrage),
                currentOff ? getString(R.string.track_element_barrage_open) : getString(R.string.track_element_barrage_close),
                trackInfo,
                itemWrapper
        );
        // Records a second page-element event whose element name also depends on the direction of
        // the toggle.
        TrackHelper.trackPageElement(
                getString(currentOff ?
                        R.string.track_element_music_detail_danmu_on
                        : R.string.track_element_music_detail_danmu_off),
                currentOff ? getString(R.string.track_element_barrage_open) : getString(R.string.track_element_barrage_close),
                getString(R.string.track_remark_music_detail_danmu_float));
    }

    /**
     * After the parent handles the click, saves lyric mode as the opposite of short-video mode,
     * swaps the icon, hides similarView while comments are open and passes the mode to each
     * DetailBaseHolder.
     */
    @Override
    protected void onBarrageClick(View v) {
        super.onBarrageClick(v);
        Set<BaseViewHolder> holders = adapter.getRecyclableHolders();
        Context context = getContext();
        if (context == null) {
            return;
        }
        boolean lrcMode = !isInShortVideoMode();
        DetailModeManager.INSTANCE.setLrcMode(lrcMode);
        Drawable drawable = lrcMode
                ? ContextCompat.getDrawable(context, R.drawable.icon_lrc_with_control)
                : ContextCompat.getDrawable(context, R.drawable.icon_lrc_with_control_closed);
        this.barrageView.setImageDrawable(drawable);
        similarView.setVisibility(commentOpen ? View.GONE : View.VISIBLE);
        // Paging is changed only when vertical scroll is allowed at all; short-video mode with
        // comments open blocks it.
        if (isVerticalScrollAllowed()) {
            layoutManager.setAllowScroll(!(isInShortVideoMode() && commentOpen));
        }
        for (BaseViewHolder holder : holders) {
            if (holder instanceof DetailBaseHolder) {
                ((DetailBaseHolder) holder).setShortVideoMode(isInShortVideoMode());
            }
        }

        // 详情通用页面展示元素
        String isVideoMode = isInShortVideoMode() ? getString(R.string.track_remark_music_detail_on)
                : getString(R.string.track_remark_music_detail_off);
        TrackHelper.trackPageElement(getString(R.string.track_element_music_detail_switch),
                getString(R.string.track_page_music_detail),
                isVideoMode);
    }

    /**
     * Opens sharing for the item picked from the first fully visible row; local and draft-box
     * items get a tip instead.
     */
    @Override
    public void onMoreClick(View v) {
        if (currentFeed != null && currentFeed.getFeedModel().isLocal()) {
            ToastUtils.showTip(getContext(), R.string.local_music_operation);
            return;
        }
        if (currentFeed != null && currentFeed.getFeedModel().isDraftBox()) {
            ToastUtils.showTip(getContext(), R.string.local_publish_music_operation);
            return;
        }
        if (adapter == null) return;
        // Starts the search one before the first completely visible row; the result is validated
        // before use.
        int position = findNextPlayable(layoutManager.findFirstCompletelyVisibleItemPosition() - 1, true);
        List<SourceSlot> data = adapter.getItems();
        if (!ListUtils.isValidIndex(data, position)) {
            return;
        }
        FeedItemWrapper itemModel = (FeedItemWrapper) data.get(position).getSource();
        new ShareAction2().onShareClick(v, itemModel, trackInfo);
    }

    /**
     * Pausing asks the helper for a pause paster ad on the current feed.
     */
    @Override
    public void onPauseAction() {
        super.onPauseAction();
        playStateTracker.requestPasterAd(AvoidAdMode.PAUSE, currentFeed, rootLayout);
    }

    /**
     * Playing again closes the pause paster (a close-only request).
     */
    @Override
    public void onResumeAction() {
        super.onResumeAction();
        playStateTracker.requestPasterAdIfNeeded(AvoidAdMode.PAUSE, currentFeed, rootLayout, true);
    }

    /**
     * A tracked pre-click asks for a Before paster ad, as do a page change, layout ready and play
     * next.
     */
    @Override
    protected void onPreClickTracked() {
        super.onPreClickTracked();
        playStateTracker.requestPasterAd(AvoidAdMode.Before, currentFeed, rootLayout);
    }

    @Override
    protected void onPageChanged() {
        super.onPageChanged();
        playStateTracker.requestPasterAd(AvoidAdMode.Before, currentFeed, rootLayout);
    }

    /**
     * Runs the parent load, then publishes the feed, sets right swipe and hands the target to its
     * ShortVideoView.
     */
    @Override
    public void loadFeedAt(int targetPosition, boolean ignoreSameModel) {
        super.loadFeedAt(targetPosition, ignoreSameModel);
        publishCurrentFeed(targetPosition);
        // 本地音乐等情况下禁止详情页右滑
        boolean slideRightDisabled = currentFeed == null || currentFeed.getFeedModel().isLocal()
                || StringUtils.isBlank(currentFeed.getFeedModel().getUserId());
        // Right swipe is turned off when there is no feed, the item is local, or its user id is
        // blank.
        LiveMirror.getInstance().post("detail_pager_slide_right_enable", !slideRightDisabled);
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForLayoutPosition(targetPosition);
        // Returns before prefetching when no ShortVideoView is bound at the target, for example
        // before layout.
        if (!(holder instanceof ShortVideoView)) {
            return;
        }
        ShortVideoView shortVideoView = (ShortVideoView) holder;
        // A local file that is gone: show a toast, turn on notification control, set the play
        // index to -1, still prefetch, and broadcast stop without scrolling the holder.
        if (currentFeed != null && getContext() != null && currentFeed.getFeedModel().isLocalFileMissing()) {
            ToastUtils.show(getContext(), getContext().getString(R.string.local_music_not_exists));
            PlayerFacade.getInstance().setNotifyControl(true);
            PlayListController.getInstance().getCurrentPlayList().setPlayIndex(-1);
            scheduleScrollTask(targetPosition);
            LiveMirror.getInstance().post("local_file_disappear_and_stop", Boolean.TRUE);
            return;
        }
        shortVideoView.scrollToPosition(targetPosition, ignoreSameModel);
        scheduleScrollTask(targetPosition);
    }


    /**
     * Opens the more menu for the same row onMoreClick would pick, passing recoCallback and this
     * fragment to VideoMoreAction.
     */
    @Override
    protected void onSingCommentClick(View v) {
        if (adapter == null) return;
        int position = findNextPlayable(layoutManager.findFirstCompletelyVisibleItemPosition() - 1, true);
        List<SourceSlot> data = adapter.getItems();
        if (!ListUtils.isValidIndex(data, position)) {
            return;
        }
        FeedItemWrapper itemModel = (FeedItemWrapper) data.get(position).getSource();
        VideoMoreAction videoMoreAction = new VideoMoreAction(recoCallback);
        videoMoreAction.setDetailVideoBarrage(this);
        videoMoreAction.showMoreMenu(
                v.getContext(),
                itemModel,
                position,
                trackInfo,
                getString(R.string.track_element_new_detail_more));
    }

    /**
     * Creates the callback on first call and returns that same instance afterwards, so
     * onSingCommentClick passes the one the parent was given.
     */
    @Override
    protected ShortVideoPageListener createConfig() {
        if (recoCallback == null) {
            recoCallback = new RecoItemCallback();
        }
        return recoCallback;
    }

    /**
     * Layout ready asks for a Before paster ad for the current feed.
     */
    @Override
    protected void onLayoutReady() {
        super.onLayoutReady();
        playStateTracker.requestPasterAd(AvoidAdMode.Before, currentFeed, rootLayout);
    }

    /**
     * After visibility handling, unmutes barrage for the playing code on show and mutes it on
     * hide, but only while barrage is on; with nothing playing the code is null.
     */
    @Override
    protected void onUserVisibleChanged(boolean isVisibleToUser, boolean isFirstVisibleToUser) {
        super.onUserVisibleChanged(isVisibleToUser, isFirstVisibleToUser);
        handleVisibility(isVisibleToUser);
        FeedItemWrapper entity = PlayerFacade.getInstance().getCurrentFeed();
        // 弹幕处理逻辑
        if (!AbSwitchManager.getInstance().isDetailBarrageOff()) {
            if (isVisibleToUser) {
                DanmuModelPool.INSTANCE.unmuteAll(entity != null ? entity.getFeedModel().getCode() : null);
            } else {
                DanmuModelPool.INSTANCE.muteAll(entity != null ? entity.getFeedModel().getCode() : null);
            }
        }
    }

    @Override
    protected boolean showLoadingOnFirstLoad() {
        return false;
    }

    /**
     * Appends only if the page is ready and the global list still carries this page's refresh id,
     * checked when the delayed call runs.
     */
    private void refreshList(List<SourceSlot> items) {
        if (isPageReady() && isSameChannel()) {
            adapter.addItems(items);
        }
    }

    private boolean isSameChannel() {
        String refId = currentPlaylist.getRefreshId();
        // Calls getRefreshId on getCurrentPlayList() directly, so a current playlist must exist
        // here.
        return StringUtils.isEqual(PlayListController.getInstance().getCurrentPlayList().getRefreshId(), refId);
    }

    /**
     * Updates for other lists and empty updates are ignored; matching ones are appended a second
     * later through refreshList.
     */
    @Override
    public void onPlayListChanged(String channel, String refreshId, int index, List<SourceSlot> list) {
        if (adapter == null) return;
        if (isPageReady() && StringUtils.isEqual(refreshId, currentPlaylist.getRefreshId())) {
            if (ListUtils.size(list) > 0) {
                MainHandler.mainHandler.postDelayed(() -> refreshList(list), 1000);
            }
        }
    }

    /**
     * True from countdown finish until the ad closes.
     */
    @Override
    public boolean isTabHidden() {
        return pageVisible;
    }

    public void onReportFinished() {
    }

    /**
     * Every video switch flips the barrage state through loadData.
     */
    @Override
    public void onVideoSwitched() {
        loadData();
    }

    /**
     * The headset callback is removed by page title before the parent's teardown; the ad and any
     * red packet on rootLayout are released after it.
     */
    @Override
    public void onDestroy() {
        HeadsetHelper.getInstance().unregisterCallback(trackInfo.getPageTitle());
        super.onDestroy();
        playStateTracker.destroyAd();
        RedPacketScheduler.INSTANCE.releaseRedPacket(rootLayout);
    }

    @Override
    protected MvpPresenter[] createPresenters() {
        return new MvpPresenter[]{
                new VideoPresenter(this),
                new BarragePresenter(this)
        };
    }

    /**
     * Set in onPause and cleared in onResume; a delayed action tip checks it and stays hidden
     * while paused.
     */
    private boolean isPaused;

    @Override
    public void onPause() {
        super.onPause();
        isPaused = true;
        // On pause, observers are removed only when the activity is finishing. An ordinary pause
        // keeps them registered.
        if (getActivity() == null || !getActivity().isFinishing()) {
            return;
        }
        // pushChannel pages never registered with PlayListController in onViewCreated, so they
        // skip removal too.
        if (!StringUtils.isEqual(channel, "pushChannel")) {
            PlayListController.getInstance().removeObserver(this);
        }

        MediaObserverHub.getInstance().removeLikeObserver(this);
        MediaObserverHub.getInstance().removeCommendObserver(this);
        MediaObserverHub.getInstance().removeUserObserver(this);
        MediaObserverHub.getInstance().removeMnRewardObserver(this);

        // Each recyclable holder is detached.
        if (adapter != null) {
            Set<BaseViewHolder> holders = adapter.getRecyclableHolders();
            for (BaseViewHolder holder : holders) {
                holder.onDetached();
            }
        }

        // Pending tip tasks are cancelled so they cannot run against a finishing activity.
        MainHandler.mainHandler.removeCallbacks(showTipTask);
        MainHandler.mainHandler.removeCallbacks(dismissTipTask);
        MainHandler.mainHandler.removeCallbacks(dismissActionTipTask);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Same removals as onPause; the observer calls may run a second time when the activity
        // finished first.
        if (!StringUtils.isEqual(channel, "pushChannel")) {
            PlayListController.getInstance().removeObserver(this);
        }
        MediaObserverHub.getInstance().removeLikeObserver(this);
        MediaObserverHub.getInstance().removeCommendObserver(this);
        MediaObserverHub.getInstance().removeUserObserver(this);
        MediaObserverHub.getInstance().removeMnRewardObserver(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        isPaused = false;
        if (adapter == null) return;
        // Holder resume is posted to a later main-thread pass.
        MainHandler.mainHandler.post(() -> {
            resumeBarrageHolders();
        });

        // Resuming the page resumes the paster helper.
        playStateTracker.onResume();
    }

    /**
     * Only holders implementing LifecycleListener are resumed, and only when hadTab is true.
     */
    private void resumeBarrageHolders() {
        Set<BaseViewHolder> holders = adapter.getRecyclableHolders();
        for (BaseViewHolder holder : holders) {
            if (holder instanceof LifecycleListener && hadTab) {
                ((LifecycleListener) holder).onResume();
            }
        }
    }

    /**
     * Registers the observers removed in onPause and onDestroyView, scrolls to the argument
     * position, shows content, queues the first-use tip for 12 s, sets the mode icon and attaches
     * audio effects anchored at actionShare.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        MediaObserverHub.getInstance().addCommendObserver(this);
        MediaObserverHub.getInstance().addLikeObserver(this);
        MediaObserverHub.getInstance().addUserObserver(this);
        MediaObserverHub.getInstance().addMnRewardObserver(this);
        if (!StringUtils.isEqual(channel, "pushChannel")) {
            PlayListController.getInstance().addObserver(this);
        }
        recyclerView.scrollToPosition(position);
        switchState(STATE_CONTENT);
        MainHandler.mainHandler.postDelayed(showTipTask, 12000);
        this.barrageView.setImageResource(isInShortVideoMode()
                ? R.drawable.icon_lrc_with_control
                : R.drawable.icon_lrc_with_control_closed);
        AudioEffectManager.INSTANCE.attach(this, rootLayout, R.id.actionShare);
    }

    private void showActionTipIfNeeded() {
        // 是否推荐音乐
        boolean onRecommendMusic = this.currentFeed != null && this.currentFeed.getFeedModel().isUserRecommendMusic();
        // Shown only when AppFlavor is enabled and the current item is not user-recommended music.
        if (!AppFlavor.isEnabled() || onRecommendMusic) {
            return;
        }
        if (DrivingModeHelper.INSTANCE.isDialogShowing()) {
            return;
        }
        int trackCount = 0;
        if (getContext() instanceof VideoActivity) {
            trackCount = ((VideoActivity) getContext()).getTrackedCount();
        }
        boolean onPageIsSelected = VideoDetailFragment.this.selected;
        boolean onPlayPage = onPageIsSelected && trackCount == 0;
        // Needs this page selected and a tracked count of zero, as the headset next action does.
        if (!onPlayPage) {
            return;
        }
        if (isPaused) {
            return;
        }
        AppStateSpPersistent persistent = PersistentManager.getInstance().get(AppStateSpPersistent.class);
        if (!persistent.isVideoDetailRecommendTips()) {
            return;
        }
        // The stored flag is cleared before the tip is created, so it appears at most once while
        // the flag stays false.
        persistent.setVideoDetailRecommendTips(false);
        actionTip = DetailTipHelper.createTextTip(rootLayout.findViewById(R.id.cevAction6));
        MainHandler.mainHandler.postDelayed(dismissActionTipTask, 5000);
    }

    /**
     * Shown only without an active audio effect or driving dialog, in VideoActivity with a tracked
     * count of zero, while selected and while the stored flag is set.
     */
    private void showTipIfNeeded() {
        if (AudioEffectManager.INSTANCE.isEffectActive()) {
            return;
        }
        if (DrivingModeHelper.INSTANCE.isDialogShowing()) {
            return;
        }
        View targetView = rootLayout.findViewById(R.id.cevAction4);
        // 仅在视频页且没有悬浮窗时展示
        if (!(getContext() instanceof VideoActivity) || ((VideoActivity) getContext()).getTrackedCount() > 0) {
            return;
        }
        if (!VideoDetailFragment.this.selected) {
            return;
        }
        AppStateSpPersistent persistent = PersistentManager.getInstance().get(AppStateSpPersistent.class);
        if (!persistent.isVideoDetailTips()) {
            return;
        }
        persistent.setVideoDetailTips(false);
        // Receives the x and y screen coordinates of cevAction4, which the dialog is positioned
        // from.
        int[] location = new int[2];
        targetView.getLocationOnScreen(location);
        tipDialog = TipDialog.create(false, location);
        tipDialog.show(getContext());
        MainHandler.mainHandler.postDelayed(dismissTipTask, 8000);
    }


    /**
     * Shows the no-data tip for next.
     */
    @Override
    protected void onMusicChanged() {
        ToastUtils.showMessage(getContext(), getString(R.string.next_click_no_data_tip));
    }

    /**
     * 数据为空
     */
    @Override
    protected void onReachStart() {
        ToastUtils.showMessage(getContext(), getString(R.string.previous_click_no_data_tip));
    }

    /**
     * After advancing, asks for a Before paster ad on the new current feed.
     */
    @Override
    protected void onAfterPlayNext() {
        super.onAfterPlayNext();
        playStateTracker.requestPasterAd(AvoidAdMode.Before, currentFeed, rootLayout);
    }

    @Override
    public void onVisibilityChanged(boolean isFromTop) {
    }

    protected boolean isSwipeEnabled() {
        return true;
    }

    /**
     * Passes each status to every ShortVideoView holder for ad display, loads barrage on prepare,
     * and advances on loop.
     */
    @Override
    protected void onPlayerStatusChanged(PlayerEvent kyPlayerStatus, String musicCode, Bundle bundle) {
        super.onPlayerStatusChanged(kyPlayerStatus, musicCode, bundle);
        if (adapter == null || !isPageReady()) {
            return;
        }

        Set<BaseViewHolder> holders = adapter.getRecyclableHolders();
        for (BaseViewHolder holder : holders) {
            if (holder instanceof ShortVideoView) {
                ((ShortVideoView) holder).showVideoAd(kyPlayerStatus, musicCode, bundle);
            }
        }

        if (kyPlayerStatus == PlayerEvent.VIDEO_PREPARED || kyPlayerStatus == PlayerEvent.PREPARED) {
            BarragePresenter barragePresenter = findPresenter(BarragePresenter.class);
            // Without a barrage presenter, or with barrage off, nothing is loaded.
            if (barragePresenter == null) {
                return;
            }

            // 获取正在播放的容器
            if (AbSwitchManager.getInstance().isDetailBarrageOff()) {
                return;
            }
            int position = getCurrentPosition();
            List<SourceSlot> data = adapter.getItems();
            if (!ListUtils.isValidIndex(data, position)) {
                return;
            }
            // Barrage loads for the item at the current position in the adapter, not for the code
            // given with the event.
            FeedItemWrapper playingContainer = (FeedItemWrapper) data.get(position).getSource();
            // 获取弹幕
            findPresenter(BarragePresenter.class).loadBarrage(playingContainer.getFeedModel().getCode(), playingContainer.getFeedModel());
        }

        if (kyPlayerStatus == PlayerEvent.LOOP || kyPlayerStatus == PlayerEvent.VIDEO_LOOP) {
            int trackCount = 0;
            if (getContext() instanceof VideoActivity) {
                trackCount = ((VideoActivity) getContext()).getTrackedCount();
            }
            // Loop advance also waits until AtlasCacheManager reports it is not busy.
            boolean onPageIsSelected = VideoDetailFragment.this.selected && !AtlasCacheManager.INSTANCE.isCacheBusy();
            boolean onPlayPage = onPageIsSelected && trackCount == 0;

            if (!onPlayPage) {
                return;
            }
            // Play mode 1 returns without advancing.
            if (PlayListController.getInstance().getPlayMode() == 1) {
                return;
            }
            // Passes false here, while the headset next action passes true.
            playNext(false);
        }
    }
}
