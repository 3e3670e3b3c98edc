/*
 * Shows a full-screen vertical feed of short videos, where each page settles to play one item and
 * pages further down are prefetched in the background. ShortVideoPresenter delivers pages through
 * showTopFeed (replace) and appendFeed (add), and the adapter's load-more and retry callbacks ask
 * it for more. The layout manager's page-select callback drives playback, prefetching, the
 * lucky-dialog check and scroll tracking, and it updates currentPosition, which later selections
 * compare against. Fragment visibility, hidden state and player events are forwarded to every
 * recyclable holder. Like, follow and reward observers are registered in onViewCreated and removed
 * in onDestroyView, and the barrage and musician-upgrade presenters add overlays on top of the
 * feed.
 */
package com.albevo.player.v2.ui.modules.shortvideo;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import barrage.BarragePresenter;
import barrage.BarrageView;
import com.albevo.fm.R;
import com.albevo.player.base.manager.ab.AbSwitchManager;
import com.albevo.player.base.manager.account.AccountManager;
import com.albevo.player.dialog.LuckyDialogFragment;
import com.albevo.player.kyplayer.PlayerFacade;
import com.albevo.player.media.cache.MediaCache;
import com.albevo.player.services.base.AppContext2;
import com.albevo.player.services.base.Logger;
import com.albevo.player.services.base.NetworkUtils;
import com.albevo.player.v2.business.media.model.ContentHolder;
import com.albevo.player.v2.business.media.model.FeedItemWrapper;
import com.albevo.player.v2.business.media.model.MusicItem;
import com.albevo.player.v2.business.media.pool.MediaUser;
import com.albevo.player.v2.business.media.pool.observer.LikeObserver;
import com.albevo.player.v2.business.media.pool.observer.MediaObserverHub;
import com.albevo.player.v2.business.media.pool.observer.MnRewardObserver;
import com.albevo.player.v2.business.media.pool.observer.UserObserver;
import com.albevo.player.v2.business.note.model.MusicianLevelState;
import com.albevo.player.v2.common.listener.DebouncedClickListener;
import com.albevo.player.v2.common.manager.misc.MiscConfigManager;
import com.albevo.player.v2.common.manager.nr.NrConfigManager;
import com.albevo.player.v2.common.manager.nr.NrModel;
import com.albevo.player.v2.persistent.sp.AppConfigPersistent;
import com.albevo.player.v2.persistent.sp.AwardSpPersistent;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.third.track.TrackInfo;
import com.albevo.player.v2.ui.main.PortalActivity;
import com.albevo.player.v2.ui.modules.detailstyle2.helper.KeepScreenOnHelper;
import com.albevo.player.v2.ui.modules.music.feedv2.holder.HolderLifecycle;
import com.albevo.player.v2.ui.modules.shortvideo.adapter.ShortVideoActionAdapter;
import com.albevo.player.v2.ui.modules.shortvideo.holder.ShortVideoAdViewHolder;
import com.albevo.player.v2.ui.modules.shortvideo.holder.ShortVideoHolderFactory;
import com.albevo.player.v2.ui.note.musician.upgrade.UpgradePresenter;
import com.albevo.player.v2.ui.note.musician.upgrade.UpgradeView;
import com.albevo.player.v2.ui.video.base.VideoEventListener;
import com.albevo.player.v2.ui.video.holder.action.MoreAction;
import com.albevo.player.v2.uicore.BaseStateFragment;
import com.albevo.player.v2.utils.MainHandler;
import com.albevo.player.v2.utils.glide.GlideImageHelper;
import com.albevo.player.v2.utils.glide.GlideUtils;
import com.albevo.player.v2.utils.helper.CurrentPageHelper;
import com.albevo.player.v2.widget.bullet.DanmuModelPool;
import com.albevo.player.v2.widget.redpacket.RedPacketController;
import com.albevo.player.v2.widget.redpacket.RedPacketScheduler;
import com.albevo.player.widget.MusicianGradeUpgradeDialog;
import com.lanrenex.base.compass.RouteBuilder;
import com.lanrenex.base.livemirror.LiveMirror;
import com.lanrenex.toolkits.android.persistent.core.PersistentManager;
import com.lanrenex.toolkits.android.toast.ToastUtils;
import com.lanrenex.ui.app.mvp.MvpPresenter;
import com.lanrenex.ui.widgets.recycler.BaseViewHolder;
import com.lanrenex.ui.widgets.recycler.modules.loadmore.LoadMoreListener;
import com.lanrenex.ui.widgets.recycler.modules.loadmore.LoadMoreState;
import com.lanrenex.ui.widgets.recycler.modules.loadmore.RetryListener;

import feed.PagedList;
import app.model.MultiValue;
import app.model.SourceSlot;
import app.navigation.UrlRouter;
import media.player.PlayerEvent;
import app.model.sing.CommonTopPopModel;
import app.color.ResourceUtilsKt;
import app.util4.ScreenUtils;
import util.ListUtils;
import util.StringUtils;

import java.util.List;
import java.util.Set;

/**
 * 短视频页面
 */

public class ShortVideoFragment extends BaseStateFragment implements
        ShortVideoDataView,
        LoadMoreListener,
        LikeObserver,
        UserObserver,
        BarrageView,
        MnRewardObserver,
        RetryListener,
        UpgradeView {

    public static boolean userVisible = false;
    private static final String TAG = "ShortVideoFragment";
    private KeepScreenOnHelper detailHelper;
    private RecyclerView recyclerView;
    private ShortVideoActionAdapter adapter;

    private RelativeLayout rootLayout;
    private String trackTitle;
    private ShortVideoLayoutManager layoutManager;

    private ImageView barrageView;
    private NoInterestListener noInterestListener;

    /**
     * Adapter position of the last page handled by the page-select callback; -1 means none has
     * been selected yet, so the first selection always counts as a move to a new page.
     */
    private int currentPosition = -1;

    /**
     * Video code requested before the page was ready; onUserVisibleChanged replays it on first
     * visibility instead of loading the channel feed.
     */
    private String pendingVideoCode;

    private String title;
    private TrackInfo trackHelper;

    /**
     * Last value passed to onHiddenChanged, combined with user visibility to decide whether
     * holders resume or pause.
     */
    private boolean hidden;
    /**
     * Set once the lucky dialog has been scheduled, so this fragment instance offers it at most
     * once.
     */
    private boolean luckyShown = false;
    /**
     * musicianUpgradeShown guards the upgrade request to one per instance, while
     * musicianUpgradePending remembers a request made while the page was not visible.
     */
    private boolean musicianUpgradeShown = false;
    private boolean musicianUpgradePending = false;
    /**
     * The single pending prefetch; prefetchAfter cancels it before posting a new one.
     */
    private PrefetchRunnable prefetchTask;
    private AppConfigPersistent sharedPrefs;

    public static ShortVideoFragment newInstance() {
        return new ShortVideoFragment();
    }

    @Override
    protected View createContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                              @Nullable Bundle savedInstanceState) {
        // The root is cast to RelativeLayout because onViewCreated edits the title bar's
        // RelativeLayout.LayoutParams.
        rootLayout = (RelativeLayout) inflater.inflate(R.layout.short_video_fragment, container, false);
        setEmptyImage(R.drawable.empty_background);
        return rootLayout;
    }

    private RedPacketController getRedPacketController() {
        return RedPacketScheduler.INSTANCE.getMainController();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts in the loading state until the presenter answers through showTopFeed, appendFeed
        // or setRefreshing.
        setState(STATE_REFRESH_LOADING);
        setBackgroundColor(Color.BLACK);
        title = getString(R.string.track_short_video_title);
        trackTitle = getString(R.string.track_short_video_title);
        trackHelper = new TrackInfo();
        trackHelper.setPageTitle(title);
        trackHelper.setChannel(trackTitle);
        detailHelper = new KeepScreenOnHelper(getActivity());
        sharedPrefs = PersistentManager.getInstance().get(AppConfigPersistent.class);
        // Adapter, layout manager and listeners are built here rather than in onCreateView so they
        // outlive view recreation; onViewCreated reattaches them to each new RecyclerView.
        adapter = new ShortVideoActionAdapter(getContext(), new ShortVideoHolderFactory(trackHelper,
                new VideoEventListener() {
                    @Override
                    public void onVideoTrack(String from) {
                        // The red packet controller is looked up on every call and may be null, so
                        // each callback checks it before telling the controller whether a video is
                        // playing.
                        if (getRedPacketController() != null) {
                            getRedPacketController().setPlayerPlaying(false);

                            // The red packet tip is shown for 3 units only the first time; the
                            // persisted flag stops it on later videos and app launches.
                            if (!sharedPrefs.isShowVideoRedPacketTip()) {
                                getRedPacketController().showTips(getString(R.string.show_video_red_packet_tip),
                                        3);
                                sharedPrefs.setShowVideoRedPacketTip();
                            }
                        }
                    }

                    @Override
                    public void onVideoEvent(String event) {
                    }

                    @Override
                    public void onVideoStart() {
                        if (getRedPacketController() != null) {
                            getRedPacketController().setPlayerPlaying(true);
                        }
                    }

                    @Override
                    public void onVideoStop() {
                        if (getRedPacketController() != null) {
                            getRedPacketController().setPlayerPlaying(false);
                        }
                    }
                }));
        noInterestListener = new NoInterestListener();
        adapter.setExtraListener(noInterestListener);
        adapter.setLoadMoreListener(this);
        adapter.setLoadMoreCallback(this);
        layoutManager = new ShortVideoLayoutManager(getContext(), adapter, RecyclerView.VERTICAL);
        layoutManager.setListener(new ShortVideoPageSelectListener() {
            @Override
            public void onPageSelected(int position, boolean isBottom, int offSetNum) {
                // Only holders implementing ShortVideoView can play; other holders, or a position
                // not yet laid out, make this selection a no-op.
                RecyclerView.ViewHolder holder = recyclerView.findViewHolderForLayoutPosition(position);
                if (!(holder instanceof ShortVideoView)) {
                    return;
                }
                ShortVideoView videoView = (ShortVideoView) holder;
                // Reselecting the page already current retries its playback instead of re-running
                // prefetch, red packet and tracking.
                if (currentPosition == position) {
                    videoView.onRetry();
                } else {
                    videoView.scrollToPosition(position, false);

                    prefetchAfter(position);

                    //检测红包
                    checkRedPacket(position);

                    // Direction is judged against the previous page: moving to a higher position
                    // reports the scroll-up element, a lower one the scroll-down element.
                    String onScrollElementTrack = position > currentPosition
                           ? AppContext2.getAppContext().getString(R.string.track_scroll_up_element_title)
                           : AppContext2.getAppContext().getString(R.string.track_scroll_down_element_title);
                    List<SourceSlot> items = adapter.getItems();
                    if (ListUtils.hasIndex(items, position)) {
                        SourceSlot visibleItem = items.get(position);
                        FeedItemWrapper visibleFeed = (FeedItemWrapper) visibleItem.getSource();
                        TrackHelper.trackFeedElement(onScrollElementTrack, "", trackHelper, visibleFeed);
                    }
                    // Updated last so the direction check above still sees the previous page.
                    currentPosition = position;
                }
            }

            @Override
            public void onLayoutCompleted() {
                // When the first layout finishes with items, page 0 is selected through the same
                // path as a user scroll, which starts its playback.
                if (ListUtils.size(adapter.getItems()) > 0) {
                    onPageSelected(0, false, 0);
                }
            }
        });

        // These bus events both lead to showMusicianUpgrade; observing with this fragment as owner
        // keeps them alive for the whole fragment lifetime, not just the view.
        LiveMirror.getInstance().observe(this, "dialog_business_settings_end", boolean.class, this::onSettingsEnd);
        LiveMirror.getInstance().observe(this, "mn_sign_close", Object.class, this::onSignClose);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Every recyclable holder is cast to HolderLifecycle, so every holder type the factory
        // creates has to implement it.
        for (BaseViewHolder holder : adapter.getRecyclableHolders()) {
            ((HolderLifecycle) holder).onDestroy();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the adapter and layout manager from the dying view so the new view in
        // onViewCreated can take them, then undoes the three observer registrations made there.
        recyclerView.setAdapter(null);
        recyclerView.setLayoutManager(null);
        MediaObserverHub.getInstance().removeLikeObserver(this);
        MediaObserverHub.getInstance().removeUserObserver(this);
        MediaObserverHub.getInstance().removeMnRewardObserver(this);
    }

    @Override
    public void onHiddenChanged(boolean isHidden) {
        super.onHiddenChanged(isHidden);
        this.hidden = isHidden;
        // The decision is computed now but applied on a later main-loop turn, after the fragment
        // transaction has settled.
        boolean dispatch = isUserVisible() && !isHidden;
        MainHandler.mainHandler.post(() -> dispatchVisibilityPlayback(dispatch));
    }

    /**
     * Resumes or pauses every recyclable holder and toggles keep-screen-on with them; with no
     * holders the screen helper is left untouched.
     */
    private void dispatchVisibilityPlayback(boolean dispatch) {
        for (BaseViewHolder holder : adapter.getRecyclableHolders()) {
            if (dispatch) {
                ((HolderLifecycle) holder).onResume();
                detailHelper.enable();
            } else {
                ((HolderLifecycle) holder).onPause();
                detailHelper.disable();
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        MediaObserverHub.getInstance().addLikeObserver(this);
        MediaObserverHub.getInstance().addUserObserver(this);
        MediaObserverHub.getInstance().addMnRewardObserver(this);
        RelativeLayout titleBar = view.findViewById(R.id.rlTitleBar);
        ViewGroup.LayoutParams lp = titleBar.getLayoutParams();
        RelativeLayout.LayoutParams lpx = (RelativeLayout.LayoutParams) lp;
        // Pushes the title bar below the status bar: status bar height plus 4 dp of spacing.
        lpx.topMargin = ScreenUtils.getSystemStatusBarHeight() + ScreenUtils.dpToPx(4F);
        titleBar.setLayoutParams(lpx);
        view.findViewById(R.id.shortVideoMore).setOnClickListener(v -> {
            onMoreClick(v);
        });
        barrageView = view.findViewById(R.id.shortVideoBarrage);
        barrageView.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onIntervalClick() {
                // The barrage toggle is ignored while an ad holder is the completely visible page.
                if (getCurrentHolder() instanceof ShortVideoAdViewHolder) {
                    return;
                }
                FeedItemWrapper wrapper = PlayerFacade.getInstance().getCurrentFeed();
                // barrageOff is the state before the click; setBarrageIcon persists the flipped
                // value, so the switch changes even when no feed is playing.
                boolean barrageOff = AbSwitchManager.getInstance().isVideoBarrageOff();
                boolean barrageOffNow = !barrageOff;
                setBarrageIcon(barrageOffNow);
                if (wrapper == null) {
                    return;
                }
                // Turning barrage on (it was off) loads barrage for the current feed and unmutes
                // its bullets; turning it off mutes them.
                if (barrageOff) {
                    findPresenter(BarragePresenter.class).loadBarrage(wrapper.getFeedModel().getCode(), wrapper.getFeedModel());
                    DanmuModelPool.INSTANCE.unmuteAll(wrapper.getFeedModel().getCode());
                } else {
                    DanmuModelPool.INSTANCE.muteAll(wrapper.getFeedModel().getCode());
                }
                for (BaseViewHolder viewHolder : adapter.getRecyclableHolders()) {
                    if (viewHolder instanceof ShortVideoView) {
                        ShortVideoView holder = (ShortVideoView) viewHolder;
                        holder.setLoading(barrageOffNow);
                    }
                }

                // Tracks the action taken: open when barrage was off before the click, close
                // otherwise.
                TrackHelper.trackFeedElement(
                        getString(R.string.track_element_barrage),
                        barrageOff ? getString(R.string.track_element_barrage_open) : getString(R.string.track_element_barrage_close),
                        trackHelper,
                        wrapper);
            }
        });
        recyclerView = view.findViewById(R.id.shortVideoRecycler);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter survives view recreation, so it is attached only if the new RecyclerView has
        // none.
        if (recyclerView.getAdapter() == null) {
            recyclerView.setAdapter(adapter);
        }
        GlideImageHelper.enable();
        // Bound to the view lifecycle so the hate action cannot reach a destroyed RecyclerView.
        LiveMirror.getInstance().observe(getViewLifecycleOwner(), "hate_action_short_video_old", Boolean.class, this::onHateAction);
    }

    @Override
    public void onBulletShown(String code, DanmuModelPool.BulletHolder dataHolder) {
        // A bullet is drawn only if barrage is on, the visible slot is not a position-20 slot and
        // holds a FeedItemWrapper, its code matches the bullet's code, and its holder is a
        // ShortVideoView.
        if (AbSwitchManager.getInstance().isVideoBarrageOff()) {
            return;
        }
        int currentPosition = getCurrentVisiblePosition();
        if (adapter != null && adapter.getItems() != null && ListUtils.hasIndex(adapter.getItems(), currentPosition)) {
            SourceSlot visibleItem = adapter.getItems().get(currentPosition);
            MultiValue value = visibleItem.getSource();
            if (visibleItem.getPosition() == 20 || !(value instanceof FeedItemWrapper)) {
                return;
            }

            FeedItemWrapper wrapper = (FeedItemWrapper) value;

            if (!StringUtils.equals(wrapper.getFeedModel().getCode(), code)) {
                return;
            }

            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(currentPosition);
            if (!(holder instanceof ShortVideoView)) {
                return;
            }

            ((ShortVideoView) holder).showBulletComment(code, dataHolder);
        }
    }

    @Override
    public void onVisibilityChanged(boolean forceRefresh) {
        // Without a connection a toast is shown and the content state is restored rather than
        // starting a request.
        if (!NetworkUtils.isConnected(getContext())) {
            ToastUtils.show(getContext(), R.string.http_load_failed);
            showState(STATE_CONTENT);
        } else {
            findPresenter(ShortVideoPresenter.class).loadChannelFeed(trackTitle, forceRefresh);
        }
    }

    /**
     * Requests the given video through the presenter; before the page is ready the code is stored
     * and replayed on first visibility.
     */
    public void playVideo(String videoCode) {
        if (!isPageReady()) {
            this.pendingVideoCode = videoCode;
            return;
        }
        findPresenter(ShortVideoPresenter.class).loadMusicVideos(trackTitle, videoCode);
        pendingVideoCode = null;
    }

    /**
     * Follow, like and reward changes are pushed to every ShortVideoView holder, each of which
     * decides whether the change concerns its own item.
     */
    @Override
    public void onFollowChanged(boolean follow, MediaUser mediaUser) {
        if (adapter == null) {
            return;
        }
        Set<BaseViewHolder> holders = adapter.getRecyclableHolders();
        for (BaseViewHolder viewHolder : holders) {
            if (viewHolder instanceof ShortVideoView) {
                ShortVideoView holder = (ShortVideoView) viewHolder;
                holder.showAdItem(follow, mediaUser);
            }
        }
    }

    @Override
    public void onLikeChanged(boolean like, MusicItem changedFeedModel) {
        if (adapter == null) {
            return;
        }
        Set<BaseViewHolder> holders = adapter.getRecyclableHolders();
        for (BaseViewHolder viewHolder : holders) {
            if (viewHolder instanceof ShortVideoView) {
                ShortVideoView holder = (ShortVideoView) viewHolder;
                holder.showFeedItem(like, changedFeedModel);
            }
        }
    }

    @Override
    public void onFeedChanged(PagedList<SourceSlot> pagedData) {
        // When hosted in PortalActivity, signals the activity on the bus that the feed has drawn.
        if (getActivity() instanceof PortalActivity) {
            LiveMirror.getInstance().post("notifyMainActivityDrawCompleted", true);
        }
        if (pagedData != null) {
            // Ad loading is deferred to the main loop so it runs after the adapter has taken the
            // new items.
            MainHandler.mainHandler.post(() -> handleDrawData(pagedData));
        }
    }

    private void handleDrawData(PagedList<SourceSlot> pagedData) {
        List<SourceSlot> items = pagedData.getItems();
        loadAdsInData(items);
    }

    /**
     * Slots with position 20 are the ones given an ad request; the index passed on is the slot's
     * place in the adapter's whole list, not in this page.
     */
    private void loadAdsInData(@NonNull List<SourceSlot> items) {
        int length = items.size();
        for (int i = 0; i < length; i++) {
            SourceSlot slot = items.get(i);
            if (slot.getPosition() != 20) {
                continue;
            }
            FeedItemWrapper feedItemWrapper = (FeedItemWrapper) slot.getSource();
            MusicItem feedModel = feedItemWrapper.getFeedModel();
            loadAd(adapter.getItems().indexOf(slot), feedModel);
        }
    }

    private void loadAd(int index, MusicItem feedModel) {
        ShortVideoAdLoader loader = new ShortVideoAdLoader(feedModel, getContext());
        loader.setCallback(new ShortVideoAdLoader.AdLoadCallback() {
            @Override
            public void onAdLoaded(int index, com.albevo.player.v2.business.media.model.ContentHolder holder) {
                // Once an ad arrives, only that row is rebound, using the index the loader
                // returns.
                adapter.notifyItemChanged(index);
            }

            @Override
            public void onAdLoadFailed(int index, int code, String message) {
            }
        });
        loader.requestAd(index);
    }

    /**
     * Warms the cache for pages after a selected position: the cover of the next page, then the
     * videos of up to the configured number of following pages.
     */
    private class PrefetchRunnable implements Runnable {

        int position;

        PrefetchRunnable(int position) {
            this.position = position;
        }

        @Override
        public void run() {
            int lastPos = adapter.getContentItemCount() - 1;
            // Clamped to the last content item: with 10 items and position 9, firstPreFetchPos is
            // 9, equals position and the loop stops at once; with position 4 and a window of 3, it
            // handles 5, 6 and 7.
            int firstPreFetchPos = Math.min(lastPos, position + 1);
            int window = MiscConfigManager.getInstance().getPreloadMediaNum();
            for (int i = 0; i < window; i++) {
                int realPos = firstPreFetchPos + i;
                if (realPos == position || realPos >= ListUtils.size(adapter.getItems())) {
                    break;
                }
                SourceSlot slot = adapter.getItems().get(realPos);
                FeedItemWrapper value = (FeedItemWrapper) slot.getSource();
                MusicItem item = value.getFeedModel();
                // Only the very next page has its cover bitmap preloaded through Glide.
                if (i == 0) {
                    GlideUtils.withContext(AppContext2.getAppContext())
                            .asBitmap()
                            .load(item.getVideoCover())
                            .preload();
                }
                String videoUrl = item.getVideoUrl();
                if (StringUtils.isNotEmpty(videoUrl)) {
                    // Videos are cached only for non-empty URLs in slots whose position is not 20.
                    if (slot.getPosition() != 20) {
                        MediaCache.getInstance().cacheVideo(videoUrl, title, trackTitle);
                    }
                }
            }
        }
    }

    /**
     * Debounces prefetching: each selection cancels the pending task and reschedules 1500 ms
     * later, so quick swipes only prefetch after the page the user settles on.
     */
    private void prefetchAfter(int position) {
        if (prefetchTask != null) {
            MainHandler.mainHandler.removeCallbacks(prefetchTask);
        }
        prefetchTask = new PrefetchRunnable(position);
        MainHandler.mainHandler.postDelayed(prefetchTask, 1500L);
    }

    /**
     * The argument is the selected adapter position; the dialog needs a logged-in type other than
     * 1, a not-yet-shown flag, a complete NrModel with positive thresholds, a deep enough position
     * and a persisted count below the close limit.
     */
    private void checkRedPacket(int offSetNum) {
        if (AccountManager.getInstance2().getLoginType() == 1) {
            return;
        }
        if (luckyShown) {
            return;
        }
        NrModel model = NrConfigManager.getInstance().getNrModel();
        if (model == null
                || StringUtils.isEmpty(model.getDescription())
                || StringUtils.isEmpty(model.getFooter())
                || StringUtils.isEmpty(model.getTitle())
                || StringUtils.isEmpty(model.getUrl())
                || model.getVideoOffsetNum() <= 0
                || model.getVideoCloseTimes() <= 0) {
            //数据为空
            return;
        }
        // With videoOffsetNum 5, positions 0 to 3 return here and position 4 (the fifth video)
        // goes on.
        if (offSetNum + 1 < model.getVideoOffsetNum()) {
            //不满足多少次触发
            return;
        }
        AwardSpPersistent awardSp = PersistentManager.getInstance().get(AwardSpPersistent.class);
        int times = awardSp.getVideoTimes();
        // The count persists across launches; with videoCloseTimes 2, the dialog is offered on two
        // sessions and never again.
        if (times >= model.getVideoCloseTimes()) {
            return;
        }
        // The count and flag are updated before showing, so a later page selection cannot schedule
        // the dialog twice.
        times++;
        awardSp.setVideoTimes(times);
        luckyShown = true;
        LuckyDialogFragment dialogFragment = LuckyDialogFragment.newInstance(model.getTitle(), model.getDescription(), model.getFooter(), model.getUrl());
        dialogFragment.setLoginCallback(() -> onLuckyDialogConfirm(dialogFragment, model));
        // Shown on the next main-loop turn, outside the layout manager's callback.
        MainHandler.mainHandler.post(() -> showLuckyDialog(dialogFragment));
    }

    private void showLuckyDialog(LuckyDialogFragment dialogFragment) {
        dialogFragment.show(getChildFragmentManager(), "LuckyFragment");
    }

    /**
     * Marks the upgrade as wanted; the request goes out now only if the page is visible, otherwise
     * onUserVisibleChanged sends it when the page next becomes visible.
     */
    private void showMusicianUpgrade() {
        musicianUpgradePending = true;
        if (!musicianUpgradeShown && isUserVisible()) {
            musicianUpgradeShown = true;
            findPresenter(UpgradePresenter.class).loadUpgradeInfo();
        }
    }

    /**
     * Picks the page the user is on when two are partly visible: the first one, unless the layout
     * manager reports a positive scroll delta. With first 3, last 4 and delta 12, it returns 4.
     */
    private int getCurrentVisiblePosition() {
        int currentPosition = layoutManager.findFirstVisibleItemPosition();
        int endPosition = layoutManager.findLastVisibleItemPosition();
        int scrollDirection = layoutManager.getScrollDelta();
        if (currentPosition != endPosition) {
            if (scrollDirection > 0) {
                currentPosition = endPosition;
            }
        }
        return currentPosition;
    }

    /**
     * Uses the first completely visible position, so mid-scroll it may find no holder and return
     * null.
     */
    private RecyclerView.ViewHolder getCurrentHolder() {
        int currentPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
        RecyclerView.ViewHolder holder =
                recyclerView.findViewHolderForAdapterPosition(currentPosition);
        return holder;
    }

    /**
     * A dislike from the bus removes the page currently in view through the same path as the
     * more-dialog action.
     */
    private void onHateAction(Boolean inDialog) {
        //不喜欢
        int offSetNum = getCurrentVisiblePosition();
        noInterestListener.onPageSelected2(offSetNum);
    }

    private void onLuckyDialogConfirm(LuckyDialogFragment dialogFragment, NrModel model) {
        dialogFragment.dismissAllowingStateLoss();
        // After the dialog closes, the web page is opened only for login type 1 accounts that are
        // not verified and only when the model has a URL.
        if (AccountManager.getInstance2().getLoginType() == 1
                && !AccountManager.getInstance2().isVerified()
        ) {
            String url = model.getUrl();
            if (StringUtils.isNotEmpty(url)) {
                RouteBuilder routeBuilder = new RouteBuilder(this, "/web");
                routeBuilder.putParam("url", url);
                UrlRouter.route(routeBuilder);
            }
        }
    }

    private void onSettingsEnd(Boolean isLogin) {
        if (isLogin) {
            showMusicianUpgrade();
        }
    }

    private void onSignClose(Object isSign) {
        showMusicianUpgrade();
    }

    @Override
    public void appendFeed(PagedList<SourceSlot> pagedData) {
        if (!isPageReady()) {
            return;
        }
        if (pagedData == null) {
            return;
        }
        if (ListUtils.isEmpty(pagedData.getItems())) {
            return;
        }
        showState(STATE_CONTENT);
        adapter.addItems(pagedData.getItems());
        adapter.setLoadMoreState(pagedData.isHasMore() ? LoadMoreState.IDLE : LoadMoreState.End);
    }

    /**
     * Same resume/pause dispatch as dispatchVisibilityPlayback, used for user-visibility changes
     * instead of hidden changes.
     */
    private void dispatchResumePause(boolean onResume) {
        for (BaseViewHolder viewHolder : adapter.getRecyclableHolders()) {
            if (onResume) {
                ((HolderLifecycle) viewHolder).onResume();
                detailHelper.enable();
            } else {
                ((HolderLifecycle) viewHolder).onPause();
                detailHelper.disable();
            }
        }
    }

    @Override
    protected void onUserVisibleChanged(boolean visibleToUser, boolean firstTimeVisibleToUser) {
        super.onUserVisibleChanged(visibleToUser, firstTimeVisibleToUser);
        // The first time the page is seen, it loads either the deferred video or a forced refresh
        // of the channel feed.
        if (firstTimeVisibleToUser) {
            if (pendingVideoCode != null) {
                playVideo(pendingVideoCode);
            } else {
                findPresenter(ShortVideoPresenter.class).loadChannelFeed(trackTitle, true);
            }
        }

        if (visibleToUser) {
            String pageTitle = getString(R.string.track_short_video_title);
            CurrentPageHelper.instance.setCurrentPage(pageTitle);

            // Sends an upgrade request that arrived while the page was not visible, still at most
            // once per instance.
            if (musicianUpgradePending && !musicianUpgradeShown) {
                musicianUpgradeShown = true;
                findPresenter(UpgradePresenter.class).loadUpgradeInfo();
            }
        }

        // Holders resume only if the page is both user-visible and not hidden.
        boolean dispatch = visibleToUser && !hidden;
        MainHandler.mainHandler.post(() -> dispatchResumePause(dispatch));
    }

    @Override
    protected void onPlayerStatusChanged(PlayerEvent kyPlayerStatus, String musicCode, Bundle bundle) {
        detailHelper.onPlayerStatusChanged(kyPlayerStatus, musicCode, bundle);
        switch (kyPlayerStatus) {
            // A video prepared while the page is hidden or not visible is paused, so it cannot
            // play behind another screen.
            case VIDEO_PREPARED:
                FeedItemWrapper wrapper = PlayerFacade.getInstance().getCurrentFeed();
                if ((hidden || !isUserVisible())
                        && StringUtils.equals(wrapper.getFeedModel().getMediaType(), "video")) {
                    //停止播放
                    PlayerFacade.getInstance().pause();
                }

                // With barrage on, barrage is loaded for the visible item once its video is
                // prepared, skipping position-20 slots and sources that are not FeedItemWrapper.
                if (!AbSwitchManager.getInstance().isVideoBarrageOff()) {
                    if (adapter != null && !ListUtils.isEmpty(adapter.getItems())) {
                        List<SourceSlot> list = adapter.getItems();
                        int size = ListUtils.size(list);
                        int currentPosition = getCurrentVisiblePosition();
                        if (currentPosition != -1 && currentPosition < size) {
                            SourceSlot visibleItem = list.get(currentPosition);
                            MultiValue value = visibleItem.getSource();
                            if (visibleItem.getPosition() != 20 && value instanceof FeedItemWrapper) {
                                MusicItem visibleFeed = ((FeedItemWrapper) value).getFeedModel();
                                findPresenter(BarragePresenter.class).loadBarrage(visibleFeed.getCode(), visibleFeed);
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }
        if (adapter == null) {
            return;
        }
        Set<BaseViewHolder> holders = adapter.getRecyclableHolders();
        // Every ShortVideoView holder gets every player event, whatever the case above did.
        for (BaseViewHolder viewHolder : holders) {
            if (viewHolder instanceof ShortVideoView) {
                ShortVideoView holder = (ShortVideoView) viewHolder;
                holder.showVideoAd(kyPlayerStatus, musicCode, bundle);
            }
        }
    }

    @Override
    public void showTopFeed(PagedList<SourceSlot> pagedData) {
        if (!isPageReady()) {
            return;
        }
        // Reapplies and persists the current barrage switch so the icon matches it.
        setBarrageIcon(AbSwitchManager.getInstance().isVideoBarrageOff());
        // 数据为空
        if (pagedData == null || (ListUtils.isEmpty(pagedData.getItems()) && adapter.getContentItemCount() <= 0)) {
            showState(STATE_EMPTY);
        } else {
            showState(STATE_CONTENT);
            // Pauses whatever plays before the list is replaced, since the old holders are
            // rebound.
            PlayerFacade.getInstance().pause();
            adapter.setItems(pagedData.getItems());
            adapter.setLoadMoreState(pagedData.isHasMore() ? LoadMoreState.IDLE : LoadMoreState.End);

            // Playback of page 0 is started here only if the layout manager has already reported
            // its first page; otherwise nothing is started here.
            if (layoutManager.isFirstPageReported()) {
                MainHandler.mainHandler.post(this::playFirstItem);
            }
        }
    }

    private void playFirstItem() {
        playItemAt(0, true);
    }

    @Override
    public void onRetry2() {
        showState(STATE_REFRESH_LOADING);
        findPresenter(ShortVideoPresenter.class).loadChannelFeed(trackTitle, true);
    }

    @Override
    public void setRefreshing(boolean isRefresh) {
        // On failure, existing content stays visible; for a load-more failure (isRefresh false)
        // the footer switches to its error state, and with no content the full error state is
        // shown.
        if (adapter.getContentItemCount() > 0) {
            showState(STATE_CONTENT);
            if (!isRefresh) {
                adapter.setLoadMoreState(LoadMoreState.ERROR);
            }
        } else {
            showState(STATE_ERROR);
        }
    }

    /**
     * Like the page-select path but without red packet and tracking; it does nothing if the holder
     * at index is not laid out or not a ShortVideoView.
     */
    private void playItemAt(int index, boolean ignoreOffset) {
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForLayoutPosition(index);
        if (!(holder instanceof ShortVideoView)) {
            return;
        }
        ShortVideoView videoView = (ShortVideoView) holder;
        videoView.scrollToPosition(index, ignoreOffset);
        prefetchAfter(index);
        currentPosition = index;
    }

    private void onMoreClick(View view) {
        if (getCurrentHolder() instanceof ShortVideoAdViewHolder) {
            return;
        }

        int currentPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
        // No completely visible page (position -1) means the user is mid-scroll, so no dialog is
        // opened.
        if (currentPosition < 0) {
            return;
        }

        List<SourceSlot> items = adapter.getItems();
        SourceSlot slot = items.get(currentPosition);
        FeedItemWrapper feedItem = (FeedItemWrapper) slot.getSource();
        new MoreAction(noInterestListener).showMoreDialog(getContext(), feedItem, currentPosition, trackHelper);
    }

    private void setBarrageIcon(boolean close) {
        // Persists the switch even when the view is detached; true means barrage is closed.
        AbSwitchManager.getInstance().setVideoBarrageOff(close);
        Context context = getContext();
        if (context == null) {
            return;
        }
        //弹幕开关 false：开 true：关
        barrageView.setImageDrawable(close ? ContextCompat.getDrawable(context, R.drawable.icon_barrage_close) : ContextCompat.getDrawable(context, R.drawable.icon_barrage_open));
    }

    @Override
    public void onLoadMore() {
        findPresenter(ShortVideoPresenter.class).loadChannelFeed(trackTitle, false);
    }

    protected boolean hasPresenters() {
        return true;
    }

    /**
     * The footer retry repeats a non-forced load of the next page, unlike onRetry2, which shows
     * the loading state and forces a full refresh.
     */
    @Override
    public void onRetry() {
        onLoadMore();
    }

    /**
     * Handles dislike for the page at an index, whether it comes from the more dialog or the bus
     * event.
     */
    private class NoInterestListener implements ShortVideoPageListener {

        @Override
        public void onPageSelected2(int index) {
            // Removes the item from the adapter's list and notifies the removal, then reports its
            // code if it was a feed item.
            SourceSlot target = adapter.getItems().remove(index);
            adapter.notifyItemRemoved(index);
            if (target.getSource() instanceof FeedItemWrapper) {
                FeedItemWrapper feedItem = (FeedItemWrapper) target.getSource();
                findPresenter(ShortVideoPresenter.class).submitReport(feedItem.getFeedModel().getCode());
            }
            // After the removal the next item slides into the same index; for example, removing
            // index 3 puts the former item 4 at 3, and the posted call scrolls to and plays it
            // once the layout has updated.
            MainHandler.mainHandler.post(() -> showNoInterestItem(index));
        }

        private void showNoInterestItem(int index) {
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForLayoutPosition(index);
            if (!(holder instanceof ShortVideoView)) {
                Logger.log(TAG, "noInterest not fount item");
                return;
            }
            ShortVideoView videoView = (ShortVideoView) holder;
            videoView.scrollToPosition(index, true);
        }
    }

    @Override
    protected MvpPresenter[] createPresenters() {
        // Each presenter is later looked up by class through findPresenter.
        return new MvpPresenter[] {
                new ShortVideoPresenter(this),
                new BarragePresenter(this),
                new UpgradePresenter(this),
        };
    }

    @Override
    public void onUpgradeInfoLoaded(MusicianLevelState state) {
        // Skips the dialog when the page is not ready or the state marks this level as already
        // shown; after showing, the level is recorded as the current shown level.
        if (!isPageReady() || state.isShown()) {
            return;
        }
        CommonTopPopModel.PopItem item = new CommonTopPopModel.PopItem("musician_upgrade_local");
        item.setIcon(R.drawable.ic_musician_level);
        item.setTitle(ResourceUtilsKt.getStringRes(R.string.musician_grade_upgrade_dialog_title));
        item.setContent(ResourceUtilsKt.getStringRes(R.string.click_jump_to_musician_level));
        item.setButton(new CommonTopPopModel.PopButton(ResourceUtilsKt.getStringRes(R.string.to_watch), "/musicianGrade", ""));
        item.setTrack(new CommonTopPopModel.PopTrack(
                ResourceUtilsKt.getStringRes(R.string.track_page_musician_upgrade_dialog),
                ResourceUtilsKt.getStringRes(R.string.track_element_musician_upgrade_dialog_click)));
        MusicianGradeUpgradeDialog dialog = new MusicianGradeUpgradeDialog(getActivity(), item, null);
        dialog.show();
        MusicianLevelState.setCurrentShowLevel(state.getLevel());
        TrackHelper.trackEvent(getString(R.string.track_element_musician_upgrade_dialog),
                title,
                trackTitle,
                "");
    }

    @Override
    public void onMnReward(String mnCode, String minNumber) {
        if (adapter == null) {
            return;
        }
        Set<BaseViewHolder> holders = adapter.getRecyclableHolders();
        for (BaseViewHolder viewHolder : holders) {
            if (!(viewHolder instanceof ShortVideoView)) {
                continue;
            }
            ShortVideoView holder = (ShortVideoView) viewHolder;
            // Each ShortVideoView holder gets the reward code and number and applies it to its own
            // music info.
            holder.showMusicInfo(mnCode,  minNumber);
        }
    }
}
