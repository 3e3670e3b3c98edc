/*
 * Drives a vertically paged short-video screen: it asks ShortVideoPresenter for feed pages or a
 * single video, renders them into the inherited adapter, and reacts to selection, visibility and
 * player events. On selection it scrolls the holder, schedules a debounced preload of the
 * following covers and videos, and may show a reward dialog. Visibility and hidden state are
 * combined and sent to item holders as resume or pause, and player events are forwarded to the
 * same holders. A barrage flag kept in AbSwitchManager drives the toggle icon, danmu muting and
 * barrage loading. A red-packet widget follows play start and stop.
 */
package com.albevo.player.v2.ui.modules.detailstyle2;

import util.ListUtils;
import util.StringUtils;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import barrage.BarragePresenter;
import com.albevo.fm.R;
import app.lifecycle.LifecycleListener;
import app.model.MultiValue;
import app.model.SourceSlot;
import app.navigation.UrlRouter;
import com.albevo.player.base.manager.ab.AbSwitchManager;
import com.albevo.player.base.manager.account.AccountManager;
import com.albevo.player.dialog.LuckyDialogFragment;
import com.albevo.player.kyplayer.PlayerFacade;
import com.albevo.player.media.cache.MediaCache;
import com.albevo.player.services.base.AppContext2;
import com.albevo.player.services.base.NetworkUtils;
import com.albevo.player.v2.business.media.model.FeedItemWrapper;
import com.albevo.player.v2.business.media.model.MusicItem;
import com.albevo.player.v2.common.manager.misc.MiscConfigManager;
import com.albevo.player.v2.common.manager.nr.NrConfigManager;
import com.albevo.player.v2.common.manager.nr.NrModel;
import com.albevo.player.v2.persistent.sp.AppConfigPersistent;
import com.albevo.player.v2.persistent.sp.AwardSpPersistent;
import com.albevo.player.v2.business.media.pool.observer.MediaObserverHub;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.ui.main.PortalActivity;
import com.albevo.player.v2.ui.modules.newdetail.action.ShareAction2;
import com.albevo.player.v2.ui.modules.newdetail.action.VideoMoreAction;
import com.albevo.player.v2.ui.modules.shortvideo.ShortVideoPageListener;
import com.albevo.player.v2.ui.modules.shortvideo.holder.ShortVideoAdViewHolder;
import com.albevo.player.v2.ui.video.base.VideoEventListener;
import com.albevo.player.v2.utils.MainHandler;
import com.albevo.player.v2.utils.glide.GlideImageHelper;
import com.albevo.player.v2.utils.glide.GlideUtils;
import com.albevo.player.v2.utils.helper.CurrentPageHelper;
import com.albevo.player.v2.widget.bullet.DanmuModelPool;
import com.albevo.player.v2.widget.redpacket.RedPacketController;
import com.albevo.player.v2.widget.redpacket.RedPacketScheduler;
import com.lanrenex.base.compass.RouteBuilder;
import com.lanrenex.base.livemirror.LiveMirror;
import com.lanrenex.toolkits.android.persistent.core.PersistentManager;
import com.lanrenex.toolkits.android.toast.ToastUtils;
import com.lanrenex.ui.app.mvp.MvpPresenter;
import com.lanrenex.ui.widgets.recycler.BaseViewHolder;
import com.lanrenex.ui.widgets.recycler.modules.loadmore.LoadMoreState;
import feed.PagedList;
import media.player.PlayerEvent;

import java.util.List;
import java.util.Set;

public class ShortVideoWithControlFragment extends ShortVideoDetailFragment implements ShortVideoView {
    private static final String TAG9 = "ShortVideoWithControl";
    /**
     * Last value from onHiddenChanged; combined with user visibility to decide whether holders run
     * and whether a prepared video is paused.
     */
    private boolean isHidden;

    /**
     * Configuration store read by videoListener for the one-time red-packet tip; assigned in
     * onCreate.
     */
    private AppConfigPersistent persistentSp;
    /**
     * Video code requested before the view was ready; replayed on the next warm visibility change
     * and cleared once its detail load starts.
     */
    private String pendingVideoCode;
    /**
     * Created lazily by createConfig and reused as the listener passed to VideoMoreAction.
     */
    private ShortVideoCallback shortVideoCallback;
    /**
     * Looked up from the scheduler on every call; may return null, so each caller checks before
     * use.
     */
    private RedPacketController getRedPacketWidget() {
        return RedPacketScheduler.INSTANCE.getMainController();
    }
    /**
     * Most recently posted preload, kept so a newer selection can cancel it before it runs.
     */
    private PreloadTask pendingPreloadTask;
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        isHidden = hidden;
        // Holders run only when the fragment is both user-visible and not hidden; posting defers
        // the dispatch to a later main-thread pass.
        boolean run = isUserVisible() && !hidden;
        MainHandler.mainHandler.post(() -> dispatchResumeToItems(run));
    }

    /**
     * Warms caches for items after the selected position: the next item's cover bitmap, plus up to
     * getPreloadMediaNum video files.
     */
    private class PreloadTask implements Runnable {
        int position;

        PreloadTask(int position) {
            this.position = position;
        }

        @Override
        public void run() {
            // Example: position 3 with 10 content items gives max 4; at the last item, position 9,
            // max is 9 and nothing is preloaded.
            int max = Math.min(adapter.getContentItemCount() - 1, position + 1);
            if (max == position) {
                return;
            }

            if (!ListUtils.isIndexValid(adapter.getItems(), max)) {
                return;
            }
            int preloadCount = MiscConfigManager.getInstance().getPreloadMediaNum();
            // With a preload count of 2 and max 4, offsets 4 and 5 are handled; the loop stops
            // early once an offset passes the end of the list.
            for (int i = 0; i < preloadCount; i++) {
                int offset = max + i;
                if (offset == position) {
                    break;
                }
                if (offset < ListUtils.size(adapter.getItems())) {
                    SourceSlot slot = adapter.getItems().get(offset);
                    FeedItemWrapper model = (FeedItemWrapper) slot.getSource();
                    MusicItem feedModel = model.getFeedModel();
                    // Only the first offset, the item directly after the selection, has its cover
                    // preloaded.
                    if (i == 0) {
                        GlideUtils.withContext(AppContext2.getContext())
                                .asBitmap()
                                .load(feedModel.coverUrl())
                                .preload();
                    }
                    String url = feedModel.getVideoUrl();
                    if (StringUtils.isNotEmpty(url)) {
                        // Slots whose getPosition() is 20 get no video caching.
                        if (slot.getPosition() != 20) {
                            MediaCache.getInstance().cacheVideo(url , title ,channel);
                        }
                    }
                } else {
                    break;
                }
            }
        }
    }

    /**
     * Schedules a PreloadTask for the position after 1500 ms and cancels any earlier pending one,
     * so during fast swiping only the last selected position is preloaded.
     */
    private void scheduleDelayedPlay(int targetPosition) {
        if (pendingPreloadTask != null) {
            MainHandler.mainHandler.removeCallbacks(pendingPreloadTask);
        }
        PreloadTask pendingRunnable = new PreloadTask(targetPosition);
        pendingPreloadTask = pendingRunnable;
        MainHandler.mainHandler.postDelayed(pendingRunnable, 1500L);
    }

    @Override
    public void onVisibilityChanged(boolean isFromTop) {
        // When offline, no request is sent: a toast is shown and the state returns to content.
        if (!NetworkUtils.isConnected(getContext())) {
            ToastUtils.show(getContext(), R.string.http_load_failed);
            switchState(STATE_CONTENT);
            return;
        }
        // isFromTop selects a refresh, which clears the presenter's paging cursor, instead of
        // loading the next page.
        findPresenter(ShortVideoPresenter.class).loadFeed(channel, isFromTop);
    }

    @Override
    public void onLoadMore() {
        findPresenter(ShortVideoPresenter.class).loadFeed(channel, false);
    }

    /**
     * Before the view is ready the code is only stored, and onVisibilityChanged replays it once
     * the fragment becomes warm. Otherwise the detail result replaces the list through
     * onFeedRefreshed.
     */
    public void playVideoByCode(String videoCode) {
        if (!isViewReady()) {
            pendingVideoCode = videoCode;
            return;
        }
        findPresenter(ShortVideoPresenter.class).loadMusicDetail(channel, videoCode);
        pendingVideoCode = null;
    }

    @Override
    public void onRetry2() {
        // Shows the full-screen loading state before requesting a fresh first page.
        switchState(STATE_REFRESH_LOADING);
        findPresenter(ShortVideoPresenter.class).loadFeed(channel, true);
    }

    /**
     * With items already shown, a failure keeps the list, and only a failed load-more marks the
     * footer as ERROR. With nothing shown, the error state replaces the list.
     */
    @Override
    public void onLoadError(boolean isFromTop) {
        if (adapter.getContentItemCount() > 0) {
            switchState(STATE_CONTENT);
            if (!isFromTop) {
                adapter.setLoadMoreState(LoadMoreState.ERROR);
            }
        } else {
            switchState(STATE_ERROR);
        }
    }

    /**
     * Re-applies the stored barrage flag first, so the toggle icon matches it after each refresh.
     */
    @Override
    public void onFeedRefreshed(PagedList<SourceSlot> dataList) {
        if (!isViewReady()) {
            return;
        }
        boolean off = AbSwitchManager.getInstance().isVideoBarrageOff();
        updateBarrageSwitch(off);
        // Null data, or no items with an empty adapter, shows the empty state. No new items while
        // content exists leaves the current list untouched.
        if (dataList == null || (ListUtils.isEmpty(dataList.getItems()) && adapter.getContentItemCount() <= 0)) {
            switchState(STATE_EMPTY);
            return;
        }
        switchState(STATE_CONTENT);
        if (ListUtils.isEmpty(dataList.getItems())) {
            return;
        }
        // The current video is paused before its list is replaced.
        PlayerFacade.getInstance().pause();
        adapter.setItems(dataList.getItems());
        // hasMore true keeps load-more IDLE so scrolling down can request the next page; false
        // marks the end.
        adapter.setLoadMoreState(dataList.isHasMore() ? LoadMoreState.IDLE : LoadMoreState.End);
        // In this class shouldKeepPosition returns false, so every refresh resets the selection to
        // index 0 and scrolls to the top.
        if (!shouldKeepPosition()) {
            position = 0;
            recyclerView.scrollToPosition(0);
        }
        // While the layout manager still has a snap pending, selecting index 0 is posted to the
        // main handler instead of run now.
        if (layoutManager.hasPendingSnap()) {
            MainHandler.mainHandler.post(this::selectFirstPosition);
        }
    }

    /**
     * Only a holder at that layout position that implements the short-video item interface is
     * scrolled, preloaded around and checked for the reward dialog. Otherwise nothing happens
     * beyond the superclass call.
     */
    @Override
    public void loadFeedAt(int position, boolean smooth) {
        super.loadFeedAt(position, smooth);
        RecyclerView.ViewHolder selectItem = recyclerView.findViewHolderForLayoutPosition(position);
        new StringBuilder().append("=======onSelectPosition:")
                .append(selectItem)
                .append(" targetPosition:")
                .append(position);
        if (!(selectItem instanceof com.albevo.player.v2.ui.modules.shortvideo.ShortVideoView)) {
            return;
        }
        ((com.albevo.player.v2.ui.modules.shortvideo.ShortVideoView) selectItem).scrollToPosition(position, smooth);
        scheduleDelayedPlay(position);
        tryShowLuckyDialog(position);
    }

    /**
     * Shows the reward dialog at most once per fragment instance, and at most getVideoCloseTimes
     * times in total as counted in AwardSpPersistent. Accounts with login type 1 never see it.
     */
    private void tryShowLuckyDialog(int position) {
        if (AccountManager.getInstance2().getLoginType() == 1) {
            return;
        }
        if (luckyDialogShown) {
            return;
        }
        NrModel nrModel = NrConfigManager.getInstance().getNrModel();
        // Every text field and both counts must be set; a config missing any of them disables the
        // dialog.
        if (nrModel != null && !StringUtils.isEmpty(nrModel.getDescription()) && !StringUtils.isEmpty(nrModel.getFooter())
                && !StringUtils.isEmpty(nrModel.getTitle())
                && !StringUtils.isEmpty(nrModel.getUrl()) && nrModel.getVideoOffsetNum() > 0 && nrModel.getVideoCloseTimes() > 0) {
            // getVideoOffsetNum is a 1-based threshold: with 3, the dialog can first appear at
            // index 2, the third video.
            if (position + 1 < nrModel.getVideoOffsetNum()) {
                return;
            }

            AwardSpPersistent persistent = PersistentManager.getInstance().get(AwardSpPersistent.class);
            int tips = persistent.getVideoTimes();
            if (tips >= nrModel.getVideoCloseTimes()) {
                return;
            }
            // The counter and the shown flag are updated before the dialog is posted, so a second
            // selection before it appears does not show another.
            persistent.setVideoTimes(tips + 1);
            luckyDialogShown = true;
            LuckyDialogFragment luckyDialogFragment = LuckyDialogFragment.newInstance(nrModel.getTitle(),
                    nrModel.getDescription(), nrModel.getFooter(), nrModel.getUrl());
            // The dialog's login callback dismisses it and may open the configured URL.
            luckyDialogFragment.setLoginCallback(() -> dismissAndOpenLink(luckyDialogFragment, nrModel));
            MainHandler.mainHandler.post(() -> showLuckyDialog(luckyDialogFragment));
        }
    }

    private RecyclerView.ViewHolder getFirstVisibleViewHolder() {
        int firstPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
        return recyclerView.findViewHolderForAdapterPosition(firstPosition);
    }

    /**
     * Always dismisses first. The web page opens only when, at callback time, the login type is 1,
     * the account is not verified and the URL is non-empty.
     */
    private void dismissAndOpenLink(LuckyDialogFragment luckyDialogFragment, NrModel nrModel) {
        luckyDialogFragment.dismissAllowingStateLoss();
        if (AccountManager.getInstance2().getLoginType() != 1 || AccountManager.getInstance2().isVerified()) {
            return;
        }
        String url = nrModel.getUrl();
        if (!StringUtils.isNotEmpty(url)) {
            return;
        }
        // Routes to the in-app web page with the URL as its "url" parameter.
        RouteBuilder routeBuilder = new RouteBuilder(this, "/web");
        routeBuilder.withParam("url", url);
        UrlRouter.route(routeBuilder);
    }

    @Override
    public void onMoreClick(View view) {
        if (getFirstVisibleViewHolder() instanceof ShortVideoAdViewHolder) {
            // 广告页面无事件
            return;
        }
        // -1 means no item is completely visible, for example mid-scroll, so no action is taken.
        int position = layoutManager.findFirstCompletelyVisibleItemPosition();
        if (position < 0) {
            return;
        }
        SourceSlot slot = adapter.getItems().get(position);
        FeedItemWrapper feedItemWrapper = (FeedItemWrapper) slot.getSource();
        // The more button opens the share flow for the fully visible video, carrying the page's
        // track info.
        new ShareAction2().onShareClick(view, feedItemWrapper, trackInfo);
    }

    @Override
    public void onFeedDrawCompleted(PagedList<SourceSlot> dataList) {
        // Called after both successful and failed loads; only a PortalActivity host is notified,
        // through a named LiveMirror event.
        if (getActivity() instanceof PortalActivity) {
            LiveMirror.get().post("notifyMainActivityDrawCompleted", true);
        }
    }

    @Override
    protected ShortVideoPageListener createConfig() {
        if (shortVideoCallback == null) {
            shortVideoCallback = new ShortVideoCallback();
        }
        return shortVideoCallback;
    }

    /**
     * Page listener handed to the base class and to VideoMoreAction.
     */
    private class ShortVideoCallback implements ShortVideoPageListener {

        @Override
        public void onPageSelected2(final int position) {
            // Removes the item, then posts a re-selection of the same index, which now holds the
            // following item. Example: removing index 4 of 6 selects what was index 5.
            adapter.getItems().remove(position);
            adapter.notifyItemRemoved(position);

            // Posted so the selection runs after the removal has been dispatched to the list.
            MainHandler.mainHandler.post(() -> selectAfterRemoval(position));
        }

        private void selectAfterRemoval(int position) {
            loadFeedAt(position, true);
        }
    }

    /**
     * Selecting index 0 through loadFeedAt also schedules its preload and reward check.
     */
    private void selectFirstPosition() {
        loadFeedAt(0, true);
    }

    @Override
    public void onFeedLoadMore(PagedList<SourceSlot> dataList) {
        if (!isViewReady()) {
            return;
        }
        // An empty page adds nothing and leaves the load-more state as it was.
        if (dataList != null && !ListUtils.isEmpty(dataList.getItems())) {
            switchState(STATE_CONTENT);
            adapter.addItems(dataList.getItems());
            adapter.setLoadMoreState(dataList.isHasMore() ? LoadMoreState.IDLE : LoadMoreState.End);
        }
    }

    /**
     * Acts as the barrage toggle: the stored flag is inverted and applied, even when no feed is
     * current.
     */
    @Override
    public void loadData() {
        if (getFirstVisibleViewHolder() instanceof ShortVideoAdViewHolder) {
            // 广告页面无事件
            return;
        }
        FeedItemWrapper wrapper = PlayerFacade.getInstance().getCurrentFeed();
        boolean barrageOff = AbSwitchManager.getInstance().isVideoBarrageOff();
        // off is the new flag, so barrageOff still holds the previous one. If barrage was off, it
        // is turned on, loaded for the current video and unmuted; otherwise the current video's
        // danmu is muted.
        boolean off = !barrageOff;
        updateBarrageSwitch(off);
        if (wrapper == null) {
            return;
        }
        if (barrageOff) {
            MusicItem musicItem = wrapper.getFeedModel();
            String musicCode = musicItem.getCode();
            findPresenter(BarragePresenter.class).loadBarrage(musicCode, musicItem);
            DanmuModelPool.INSTANCE.unmuteAll(musicCode);
        } else {
            DanmuModelPool.INSTANCE.muteAll(wrapper.getFeedModel().getCode());
        }
        // Each recyclable short-video holder receives the new flag through setLoading.
        Set<BaseViewHolder> iterable = adapter.getRecyclableHolders();
        for (BaseViewHolder item : iterable) {
            if (item instanceof com.albevo.player.v2.ui.modules.shortvideo.ShortVideoView) {
                ((com.albevo.player.v2.ui.modules.shortvideo.ShortVideoView) item).setLoading(off);
            }
        }
        // The tracked label describes the action taken: open when barrage was off, close
        // otherwise.
        TrackHelper.trackClick(getString(R.string.track_element_barrage),
                getString(barrageOff ? R.string.track_element_barrage_open : R.string.track_element_barrage_close),
                trackInfo,
                wrapper);
    }

    /**
     * The flag is stored even when detached; only the icon update needs a context.
     */
    private void updateBarrageSwitch(boolean off) {
        AbSwitchManager.getInstance().setVideoBarrageOff(off);
        Context context = getContext();
        if (context == null) {
            return;
        }
        barrageView.setImageDrawable(off ?
                ContextCompat.getDrawable(context, R.drawable.icon_barrage_close_with_control) :
                ContextCompat.getDrawable(context, R.drawable.icon_barrage_with_control)
        );
    }

    @Override
    protected void onSingCommentClick(View view) {
        if (getFirstVisibleViewHolder() instanceof ShortVideoAdViewHolder) {
            // 广告页面无事件
            return;
        }
        int position = layoutManager.findFirstCompletelyVisibleItemPosition();
        if (position < 0) {
            return;
        }
        SourceSlot slot = adapter.getItems().get(position);
        FeedItemWrapper feedItemWrapper = (FeedItemWrapper) slot.getSource();
        // The comment button opens VideoMoreAction's menu for the fully visible video, passing its
        // index and the shared page listener.
        VideoMoreAction videoComment = new VideoMoreAction(shortVideoCallback);
        videoComment.showMoreMenu(view.getContext(), feedItemWrapper, position,
                trackInfo, getString(R.string.track_element_new_detail_more));
    }

    @Override
    protected boolean isPlayListMode() {
        return false;
    }

    protected boolean isPagingEnabled() {
        return true;
    }

    /**
     * A refresh keeps the stored position only in playlist mode, where it is the queue's index.
     */
    protected boolean shouldKeepPosition() {
        return isPlayListMode();
    }

    @Override
    protected MvpPresenter[] createPresenters() {
        // Each presenter is found later by its class with findPresenter.
        return new MvpPresenter[]{new ShortVideoPresenter(this), new BarragePresenter(this)};
    }

    /**
     * The flags go into the arguments bundle, so they survive when the system re-creates the
     * fragment.
     */
    public static ShortVideoWithControlFragment newInstance(boolean hadTab, boolean hadReturn, boolean allowVerticalScroll) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("had_tab", hadTab);
        bundle.putBoolean("had_return", hadReturn);
        bundle.putBoolean("allow_vertical_scroll", allowVerticalScroll);
        ShortVideoWithControlFragment fragment = new ShortVideoWithControlFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered here and removed in onDestroyView, so the hub holds this fragment only while
        // its view exists.
        MediaObserverHub.getInstance().addLikeObserver(this);
        MediaObserverHub.getInstance().addCommendObserver(this);
        MediaObserverHub.getInstance().addUserObserver(this);
        GlideImageHelper.enable();
    }

    @Override
    protected void onMusicChanged() {
        // A music change asks for the next page rather than a refresh, keeping the current cursor.
        findPresenter(ShortVideoPresenter.class).loadFeed(channel, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        MediaObserverHub.getInstance().removeLikeObserver(this);
        MediaObserverHub.getInstance().removeCommendObserver(this);
        MediaObserverHub.getInstance().removeUserObserver(this);
    }

    @Override
    protected void onReachStart() {
        onRefresh();
    }

    @Override
    protected void onVisibilityChanged(boolean isVisibleToUser, boolean isWarm) {
        super.onVisibilityChanged(isVisibleToUser, isWarm);
        boolean run = true;
        // A warm visibility either replays a code stored by playVideoByCode or refreshes the feed
        // from the first page.
        if (isWarm) {
            if (pendingVideoCode != null) {
                playVideoByCode(pendingVideoCode);
            } else {
                findPresenter(ShortVideoPresenter.class).loadFeed(channel, true);
            }
        }
        if (isVisibleToUser) {
            String shortTitle = getString(R.string.track_short_video_title);
            CurrentPageHelper.instance.setCurrentPage(shortTitle);
        }
        // The initial value is replaced here: holders run only when visible and not hidden,
        // matching onHiddenChanged.
        run = isVisibleToUser && !isHidden;
        if (adapter == null) {
            return;
        }
        boolean finalRun = run;
        MainHandler.mainHandler.post(() -> dispatchVisibilityToItems(finalRun));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be set before videoListener fires, since onVideoTrack reads it; the listener field
        // itself is initialized at construction, before onCreate.
        persistentSp = PersistentManager.getInstance()
                .get(AppConfigPersistent.class);
        styleHolder.setVideoPlayStatusListener(videoListener);
    }

    /**
     * Keeps the red-packet widget's playing state in step with video playback.
     */
    private final VideoEventListener videoListener = new VideoEventListener() {

        @Override
        public void onVideoTrack(String url) {
            // onVideoTrack also counts as not playing. The first time, a tip is shown and the
            // persisted flag is set, so the tip never repeats.
            if (getRedPacketWidget() != null) {
                getRedPacketWidget().setPlayerPlaying(false);
                if (!persistentSp.isShowVideoRedPacketTip()) {
                    getRedPacketWidget().showTips(getString(R.string.show_video_red_packet_tip_new), 3);
                    persistentSp.setShowVideoRedPacketTip();
                }
            }
        }

        @Override
        public void onVideoEvent(String event) {

        }

        @Override
        public void onVideoStart() {
            if (getRedPacketWidget() != null) {
                getRedPacketWidget().setPlayerPlaying(true);
            }
        }

        @Override
        public void onVideoStop() {
            if (getRedPacketWidget() != null) {
                getRedPacketWidget().setPlayerPlaying(false);
            }
        }
    };

    @Override
    protected void onPlayerStatusChanged(PlayerEvent kyPlayerStatus, String musicCode, Bundle bundle) {
        super.onPlayerStatusChanged(kyPlayerStatus, musicCode, bundle);
        switch (kyPlayerStatus) {
            // A video prepared while the fragment is hidden or not user-visible is paused at once.
            case VIDEO_PREPARED:
                FeedItemWrapper wrapper = PlayerFacade.getInstance().getCurrentFeed();
                if ((isHidden || !isUserVisible()) && StringUtils.equals(wrapper.getFeedModel().getType(), "video")) {
                    PlayerFacade.getInstance().pause();
                }
                // Barrage loads only when it is on and the current position is a valid index whose
                // slot holds a FeedItemWrapper and is not position 20.
                if (AbSwitchManager.getInstance().isVideoBarrageOff()) {
                    break;
                }
                if (adapter == null || ListUtils.isEmpty(adapter.getItems())) {
                    break;
                }
                List<SourceSlot> items = adapter.getItems();
                int size = ListUtils.size(items);
                int currentPosition = getCurrentPosition();
                if (currentPosition == -1) {
                    break;
                }
                if (currentPosition >= size) {
                    break;
                }
                SourceSlot slot = items.get(currentPosition);
                MultiValue value = slot.getSource();
                if (slot.getPosition() == 20 || !(value instanceof FeedItemWrapper)) {
                    break;
                }
                MusicItem musicItem = ((FeedItemWrapper) value).getFeedModel();
                findPresenter(BarragePresenter.class).loadBarrage(musicItem.getCode(), musicItem);
                break;
            default:
                break;
        }
        if (adapter == null) {
            return;
        }
        // Every status, not only VIDEO_PREPARED, is forwarded to each recyclable short-video
        // holder.
        Set<BaseViewHolder> iterable = adapter.getRecyclableHolders();
        for (BaseViewHolder item : iterable) {
            if (item instanceof com.albevo.player.v2.ui.modules.shortvideo.ShortVideoView) {
                ((com.albevo.player.v2.ui.modules.shortvideo.ShortVideoView) item).showVideoAd(kyPlayerStatus, musicCode, bundle);
            }
        }
    }

    /**
     * Sends onResume when run is true and onPause otherwise to each holder implementing
     * LifecycleListener.
     */
    private void dispatchResumeToItems(boolean run) {
        Set<BaseViewHolder> iterable = adapter.getRecyclableHolders();
        for (BaseViewHolder item : iterable) {
            if (item instanceof LifecycleListener) {
                if (run) {
                    ((LifecycleListener) item).onResume();
                } else {
                    ((LifecycleListener) item).onPause();
                }
            }
        }
    }
    /**
     * Same dispatch as dispatchResumeToItems, used for visibility changes.
     */
    private void dispatchVisibilityToItems(boolean run) {
        Set<BaseViewHolder> iterable = adapter.getRecyclableHolders();
        for (BaseViewHolder item : iterable) {
            if (item instanceof LifecycleListener) {
                if (run) {
                    ((LifecycleListener) item).onResume();
                } else {
                    ((LifecycleListener) item).onPause();
                }
            }
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Holders get onStop after the superclass has torn down, ending their lifecycle.
        Set<BaseViewHolder> iterable = adapter.getRecyclableHolders();
        for (BaseViewHolder item : iterable) {
            if (item instanceof LifecycleListener) {
                ((LifecycleListener) item).onStop();
            }
        }
    }

    private void showLuckyDialog(LuckyDialogFragment luckyDialogFragment) {
        // Shown through the child fragment manager, so the dialog is tied to this fragment's
        // lifecycle.
        luckyDialogFragment.show(getChildFragmentManager(), "LuckyFragment");
    }

    /**
     * Per-instance guard; the persisted count in AwardSpPersistent limits how often the dialog is
     * shown beyond this instance.
     */
    private boolean luckyDialogShown = false;
}
