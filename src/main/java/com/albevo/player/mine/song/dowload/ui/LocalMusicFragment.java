/*
 * Shows locally stored music as a paged RecyclerView list, with pages loaded by a
 * ResourcePresenter that reports back through onReport, onProgress, onProgressDelta and onFinish.
 * A scan starts with a storage-permission request: when it is granted the presenter's loader
 * starts, and onDestroy releases it. The "offline" form argument shows a scan button, changes the
 * tracking names and turns the empty state into the content state. LiveMirror events from
 * elsewhere can start a scan, mark everything deleted or refresh the song count. A static factory
 * returns either this fragment or a container that hosts it, depending on an AB switch and an
 * experiment flag.
 */
package com.albevo.player.mine.song.dowload.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import app.config4.ExperimentConfig;
import app.model.SourceSlot;
import app.navigation.UrlRouter;
import app.util4.ScreenUtils;

import channel.presenter.ResourcePresenter;

import com.albevo.fm.R;
import com.albevo.player.base.manager.ab.AbSwitchManager;
import com.albevo.player.foundation.permission.PermissionActivity;
import com.albevo.player.main.svideo.helper.VideoStreamHelper;
import com.albevo.player.manager.musicV2.PlayCounter;
import com.albevo.player.manager.musicV2.PlayListController;
import com.albevo.player.mine.song.dowload.ui.v2.DownloadDetailActivity;
import com.albevo.player.services.base.AppContext2;
import com.albevo.player.v2.business.media.model.FeedItemWrapper;
import com.albevo.player.v2.persistent.sp.AppStateSpPersistent;
import com.albevo.player.v2.common.listener.ThrottledClickListener;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.third.track.TrackInfo;
import com.albevo.player.v2.ui.modules.music.feedv2.AbstractFeedFragment;
import com.albevo.player.v2.ui.modules.music.feedv2.adapter.FeedAdapterV2;
import com.albevo.player.v2.ui.modules.music.feedv2.holder.FeedHolderFactory;
import com.albevo.player.v2.uicore.BaseFragment;
import com.lanrenex.base.compass.RouteBuilder;
import com.lanrenex.base.livemirror.LiveMirror;
import com.lanrenex.toolkits.android.persistent.core.PersistentManager;
import com.lanrenex.toolkits.android.shape.ShapeBuilder;
import com.lanrenex.toolkits.android.toast.ToastUtils;
import com.lanrenex.ui.app.mvp.MvpPresenter;
import com.lanrenex.ui.widgets.recycler.modules.loadmore.LoadMoreListener;
import com.lanrenex.ui.widgets.recycler.modules.loadmore.LoadMoreState;
import com.lanrenex.ui.widgets.recycler.modules.loadmore.RetryListener;

import feed.FeedPage;

import ad.callback.AdEventListener;

import scan.ScanProgressModel;

import util.ListUtils;
import util.StringUtils;

import java.util.HashMap;

/**
 * The presenter's load results and scan progress arrive through the overridden callbacks below,
 * and the adapter's load-more footer calls back through onLoadMore and onRetry.
 */
public class LocalMusicFragment extends AbstractFeedFragment implements AdEventListener, LoadMoreListener, RetryListener {
    /**
     * 外面传进来的id
     */
    public static final String EXTRA_ID = "id";
    /**
     * Read from the hosting activity's intent, not from the fragment arguments, and only when the
     * host is a DownloadDetailActivity.
     */
    public static final String EXTRA_TITLE = "title";
    /**
     * Argument key whose value is compared with FORM_OFFLINE. A missing value or an empty one from
     * newInstance means the normal download page.
     */
    private static final String EXTRA_FORM = "form";
    /**
     * Passed to the permission request and matched in onActivityResult, where any result code for
     * it starts the scan again.
     */
    private static final int REQUEST_PERMISSION = 3;
    /**
     * Stays -1 when no argument is given, and is passed unchanged to every loadContent call.
     */
    private long listId = -1;
    /**
     * Set only in onFinish. While it is false, an empty report with permission granted starts
     * another scan.
     */
    private boolean reachedEnd = false;
    /**
     * Set only by the permission outcome callbacks in startLocalScan.
     */
    private boolean permissionGranted = false;
    private TextView allCountView;

    public static final String FORM_OFFLINE = "offline";

    private String form;

    /**
     * Both branches get the same bundle, and the container forwards it unchanged to the
     * LocalMusicFragment it creates, so listId and form reach the list in either case.
     */
    public static Fragment newInstanceWithForm(long id, String form) {
        Fragment fragment;
        if (AbSwitchManager.getInstance().isSwitchOn("consumptionScenario") && ExperimentConfig.INSTANCE.isEnabled()) {
            fragment = new LocalMusicContainerFragment();
        } else {
            fragment = new LocalMusicFragment();
        }
        Bundle bundle = new Bundle();
        bundle.putLong(EXTRA_ID, id);
        bundle.putString(EXTRA_FORM, form);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * An empty form is not FORM_OFFLINE, so this gives the download-page variant.
     */
    public static Fragment newInstance(long id) {
        return newInstanceWithForm(id, "");
    }

    @Override
    protected MvpPresenter[] createPresenters() {
        return new MvpPresenter[]{
                new ResourcePresenter(this)
        };
    }

    @Override
    protected View createContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.download_local_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Arguments are read before initViews because initViews uses form to choose channelId and
        // subChannelId.
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            listId = getArguments().getLong(EXTRA_ID, -1L);
            form = getArguments().getString(EXTRA_FORM);
            if (StringUtils.isEqual(form, FORM_OFFLINE)) {
                view.findViewById(R.id.llScan).setVisibility(View.VISIBLE);

                TextView download_scan = view.findViewById(R.id.tvDownloadScan);
                // Rounded 19dp pill background in a light grey, with 7dp horizontal padding
                // applied below.
                Drawable bg = new ShapeBuilder.Builder(0).setSolidColor(ContextCompat.getColor(getContext(), R.color.color_fff9f9f9)).setCorners(ScreenUtils.dpToPx(19f)).build();
                download_scan.setBackground(bg);
                download_scan.setPadding(ScreenUtils.dpToPx(7f), 0, ScreenUtils.dpToPx(7f), 0);
                // The throttled click goes through startLocalScan, so every tap logs a tracking
                // event and asks for storage permission before scanning.
                download_scan.setOnClickListener(new ThrottledClickListener() {
                    @Override
                    protected void onIntervalClick(View v) {
                        startLocalScan(true);
                    }
                });
            }
        }
        initViews(view);
    }

    private void initViews(View root) {
        recyclerView = root.findViewById(R.id.recyclerView);
        allCountView = root.findViewById(R.id.tvAllCount);
        // The Boolean payload passes straight into startLocalScan, so true starts a scan and false
        // releases the loader.
        LiveMirror.getInstance().observe(this, "click_start_scan", Boolean.class, this::startLocalScan);
        LiveMirror.getInstance().observe(this, "local_list_del_all", Boolean.class, this::onAllLocalDeleted);
        LiveMirror.getInstance().observe(this, "local_list_del_ONE", Boolean.class, this::refreshSongCount);

        // subChannelId also serves as the key for every loadContent call, so the two forms load
        // under different channel keys.
        if (StringUtils.isEqual(form, FORM_OFFLINE)) {
            this.channelId = getResources().getString(R.string.track_page_title_offline);
            this.subChannelId = getString(R.string.offline_tab_title1);
        } else {
            this.channelId = getResources().getString(R.string.track_download_page_mine_v2);
            this.subChannelId = getString(R.string.download_title_v2);
        }

        setEmptyTips(0, R.string.no_download_subTitle_v2);
        setEmptyImage(R.drawable.ic_empty_music_form);

        TrackInfo trackInfo = new TrackInfo();
        trackInfo.setPageTitle(this.channelId);
        trackInfo.setChannel(this.subChannelId);
        trackInfo.setReferrer("");
        trackInfo.setUrl("");
        // Deletion is enabled in the share flags, and removals are followed by the
        // local_list_del_ONE event that refreshes the count.
        this.feedAdapter = new FeedAdapterV2(getActivity(), new FeedHolderFactory(),getPlayer(), trackInfo);
        this.feedAdapter.getShareFlags().setShareCanDel(true);
        this.feedAdapter.setSourceInfo(this.channelId, "/down");

        // pageCode, clickId and pageTitle stay empty unless the host is one of the three
        // activities. For example, a DownloadDetailActivity intent with id 42 gives clickId "42",
        // and one without an id gives "-1".
        String pageCode = "";
        String clickId = "";
        String pageTitle = "";
        if (getActivity() instanceof OfflineActivity) {
            pageCode = "/offline";
        } else if (getActivity() instanceof DownActivity) {
            pageCode = "/down";
        } else if (getActivity() instanceof DownloadDetailActivity) {
            pageCode = "/down/detail";
            if (getActivity().getIntent() != null) {
                pageTitle = getActivity().getIntent().getStringExtra(EXTRA_TITLE);
                clickId = String.valueOf(getActivity().getIntent().getLongExtra(EXTRA_ID, -1L));
            }

        }

        VideoStreamHelper.INSTANCE.bindTrackInfo(this.feedAdapter,this.subChannelId, pageCode, clickId, "", pageTitle);

        recyclerView.setAdapter(this.feedAdapter);
        // Turning off change animations stops rows from cross-fading when they are rebound after
        // notifyDataSetChanged.
        RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
        if (itemAnimator != null) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
        // 设置"播放全部"按钮点击事件
        root.findViewById(R.id.layoutAllCount).setVisibility(View.VISIBLE);
        root.findViewById(R.id.layoutAllCount).setOnClickListener(this::onPlayAllClicked);

        // This is the same condition under which newInstanceWithForm returns the container, so the
        // list gets 140dp of bottom padding only in that layout.
        if (AbSwitchManager.getInstance().isSwitchOn("consumptionScenario") && ExperimentConfig.INSTANCE.isEnabled()) {
            recyclerView.setPadding(0, 0, 0, ScreenUtils.dpToPx(140F));
        }
    }

    /**
     * Reloads the first page with refresh and autoplay on, so onReport replaces the list and
     * starts the first song, then removes any scan row at the top.
     */
    @Override
    public void onProgress(int code) {
        findPresenter(ResourcePresenter.class).loadContent(subChannelId, true, true, listId);
        updateScanItem(true);
    }

    @Override
    public void onProgressDelta(int code) {
        updateScanItem(true);
    }

    @Override
    public void onVisibilityChanged(boolean isFromTop) {
        super.onVisibilityChanged(isFromTop);
        findPresenter(ResourcePresenter.class).loadContent(subChannelId, isFromTop, false, listId);
    }

    /**
     * When the page is null or empty, the list is cleared and the empty state shown, but only
     * while no loader is running. With data, a refresh replaces the items and an append adds to
     * both the adapter and the play queue. The load-more footer state is set at the end in both
     * branches.
     */
    @Override
    public void onReport(FeedPage model, boolean isRefresh, boolean isAutoPlay) {
        if (model == null || ListUtils.isEmpty(model.getFeeds())) { // 没数据
            if (!findPresenter(ResourcePresenter.class).isLoaderActive()) {
                feedAdapter.clearItems();// 清空列表
                showState(16);
            }
            if (isAutoPlay) {
                LiveMirror.getInstance().post("local_music_scan_success", 0);
            }
            if (!reachedEnd) {
                // Keeps scanning until onFinish has set reachedEnd, as long as permission was
                // granted at some point.
                if (permissionGranted) {// 未扫描完毕&没有可用数据&权限以已授权，继续扫描
                    startLocalScan(true);
                }
            }
        } else {// 有数据
            // 更新UI，显示列表
            if (isRefresh) {// 第一页
                // Each first page gets a new refresh id from PlayCounter. Later pages append to
                // the play queue under this same id through getPlayer().getRefreshId().
                getPlayer().setRefreshId(String.valueOf(PlayCounter.getInstance().nextId()));
                // 替换原始数据
                feedAdapter.setItems(model.getFeeds());
                // 开启懒加载
                feedAdapter.setLoadMoreListener(this);
                feedAdapter.setLoadMoreCallback(this);
                // 自动播放第一首
                if (isAutoPlay) {
                    if (ListUtils.isValidIndex(model.getFeeds(), 0)) {
                        // The autoplay path opens the queue at index 0 with the whole page, then
                        // posts the page size on the local_music_scan_success event. The empty
                        // branch posts 0 instead.
                        PlayListController.getInstance().openPlayList(channelId, subChannelId, feedState.getRefreshId(), model.getFeeds(), 0, model.getFeeds().get(0), feedAdapter.getShowSource(), feedAdapter.getJumpUrl());
                    }
                    LiveMirror.getInstance().post("local_music_scan_success", ListUtils.sizeOf(model.getFeeds()));
                }
            } else {
                // 追加列表数据
                feedAdapter.addItems(model.getFeeds());
                PlayListController.getInstance().appendModels(getPlayer().getRefreshId(), model.getFeeds());
            }
            // The count is turned into a string by concatenation, so 12 content rows give the
            // format argument "12".
            allCountView.setText(getString(R.string.play_all_song_num, feedAdapter.getContentItemCount() + ""));
            showState(64);
        }
        // A null page or one without more data ends paging, and otherwise the footer becomes idle
        // so the next scroll can load again.
        feedAdapter.setLoadMoreState(model != null && model.hasMore() ? LoadMoreState.IDLE : LoadMoreState.End);
    }

    @Override
    public void onRetry2() {
        showState(4);
        findPresenter(ResourcePresenter.class).loadContent(subChannelId, true, false, listId);
    }

    @Override
    public void onLoadMore() {
        findPresenter(ResourcePresenter.class).loadContent(subChannelId, false, false, listId);
    }

    @Override
    public void onRetry() {
        onLoadMore();
    }

    @Override
    public void onFinish() {
        reachedEnd = true;
        updateScanItem(false);
    }

    @Override
    public void onVisible(boolean isRefresh) {
        if (feedAdapter.getContentItemCount() > 0) {
            showState(64);
            if (!isRefresh) {
                feedAdapter.setLoadMoreState(LoadMoreState.ERROR);
            }
        } else {
            showState(32);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PERMISSION) {
            startLocalScan(true);
        }
    }

    @Override
    public void onDestroy() {
        startLocalScan(false);
        super.onDestroy();
    }

    @Override
    protected void showState(int state) {
        // 离线页面不展示空态，直接展示内容
        if (StringUtils.isEqual(form, FORM_OFFLINE) && state == 16) {
            super.showState(64);
        } else {
            super.showState(state);
        }
    }

    @Override
    protected void onUserVisibleChanged(boolean isVisibleToUser, boolean isFirstVisibleToUser) {
        super.onUserVisibleChanged(isVisibleToUser, isFirstVisibleToUser);
        if (isFirstVisibleToUser) {
            boolean is = PersistentManager.getInstance().get(AppStateSpPersistent.class).getFirstScanFile(true);
            if(is){
                startLocalScan(true);
            }else{
                findPresenter(ResourcePresenter.class).loadContent(subChannelId, true, false, listId);
            }
        } else {
            onVisibilityChanged(true);
        }
        if (isVisibleToUser) {
            TrackHelper.trackElementClick(
                    getString(R.string.track_download_manager_music),
                    getString(R.string.track_download_manager),
                    ""
            );
        }
    }

    /**
     * The Boolean payload is ignored, and the count is recomputed from the adapter's current
     * content items.
     */
    private void refreshSongCount(Boolean aBoolean) {
        allCountView.setText(getString(R.string.play_all_song_num, feedAdapter.getContentItemCount() + ""));
    }

    private void onPlayAllClicked(View view) {
        playFirstAvailable();
    }

    /**
     * Rows that are not FeedItemWrapper, such as the scan row, are skipped, as are tracks whose
     * local file is missing. For items [scan row, missing file, playable], index 2 is played. If
     * nothing qualifies, the index stays -1, fails isValidIndex, and nothing is opened.
     */
    private void playFirstAvailable() {
        if (feedAdapter == null) {
            return;
        }
        int clickedPosition = -1;
        // 找到第一个有资源的模型下标
        for (SourceSlot slot : feedAdapter.getItems()) {
            if (slot.getSource() instanceof FeedItemWrapper && !((FeedItemWrapper) slot.getSource()).getFeedModel().isLocalFileMissing()) {
                clickedPosition = feedAdapter.getItems().indexOf(slot);
                break;
            }
        }
        // 打开播单，取第一条可用的进行播放
        if (ListUtils.isValidIndex(feedAdapter.getItems(), clickedPosition)) {
            String source = feedState.getRefreshId();
            PlayListController.getInstance().openPlayList(channelId, subChannelId, source, feedAdapter.getItems(), clickedPosition, feedAdapter.getItems().get(clickedPosition), feedAdapter.getShowSource(), feedAdapter.getJumpUrl());
        }
    }

    /**
     * Shows the empty state and ends paging. The payload is ignored and the adapter's items are
     * left in place.
     */
    private void onAllLocalDeleted(Boolean aBoolean) {
        showState(16);
        feedAdapter.setLoadMoreState(LoadMoreState.End);
    }

    /**
     * Does nothing before initViews has set recyclerView. Only an insertion scrolls to the top and
     * forces content state 64, so the new row is visible even over an empty or loading state.
     */
    private void updateScanItem(boolean cancel) {
        if (recyclerView == null) {
            return;
        }
        boolean added = addOrRemoveScanItem(cancel);
        if (added) {
            scrollListToTop();
            if (getState() != 64) {
                showState(64);
            }
        }
    }

    /**
     * When cancel is true, the first row is removed only if it is a ScanProgressModel, and false
     * is returned. When cancel is false, a row is inserted at index 0 without checking for an
     * existing one, and true is returned.
     */
    private boolean addOrRemoveScanItem(boolean cancel) {
        boolean added = false;
        if (cancel) {
            // 移除扫描条目
            if (ListUtils.isNotEmpty(feedAdapter.getItems()) && feedAdapter.getItems().get(0).getSource() instanceof ScanProgressModel) {
                feedAdapter.getItems().remove(0);
                feedAdapter.notifyDataSetChanged();
            }
        } else {
            // 列表顶部插入扫描条目
            added = true;
            SourceSlot slot = new SourceSlot();
            slot.setSource(new ScanProgressModel());
            slot.setPosition(35);
            feedAdapter.getItems().add(0, slot);
            feedAdapter.notifyItemInserted(0);
        }
        return added;
    }


    /**
     * true logs the scan click under the offline or download channel and requests
     * READ_EXTERNAL_STORAGE. The result arrives in the outcome callbacks below and, for this
     * request code, in onActivityResult. false only releases the presenter's loader.
     */
    private void startLocalScan(boolean operation) {
        if (operation) {
            if (StringUtils.isEqual(form, FORM_OFFLINE)) {
                TrackHelper.trackElementClickInChannel(
                        getString(R.string.track_element_scan_music),
                        getString(R.string.track_page_title_offline),
                        getString(R.string.offline_tab_title1), ""
                );
            } else {
                TrackHelper
                        .trackElementClick(
                                getString(R.string.track_element_scan_music),
                                channelId, ""
                        );
            }
            HashMap<String, CharSequence> map = new HashMap<>();
            // Maps the permission name to the explanation text shown with the request.
            map.put("android.permission.READ_EXTERNAL_STORAGE", getContext().getString(R.string.permission_local_music_write_external_storage));
            PermissionActivity.request(
                    getContext(),
                    PermissionActivity.PermissionRequest.of("android.permission.READ_EXTERNAL_STORAGE")
                            .setPermissionTitles(map)
                            .setRemarks(channelId)
                            .setRequestCode(REQUEST_PERMISSION)
                            .setOutcome(new PermissionActivity.PermissionOutcome() {

                                @Override
                                public void onDenied() {
                                    permissionGranted = false;
                                    ToastUtils.show(getContext(), R.string.request_permission_deny);
                                    showState(16);
                                    feedAdapter.setLoadMoreState(LoadMoreState.End);
                                }

                                @Override
                                public void onGranted() {
                                    // A grant that arrives after the page is no longer ready is
                                    // dropped, so neither permissionGranted nor the loader
                                    // changes.
                                    if (!isPageReady()) {
                                        return;
                                    }
                                    permissionGranted = true;
                                    findPresenter(ResourcePresenter.class).startLoading();
                                }
                            })
            );
        } else {
            findPresenter(ResourcePresenter.class).releaseLoader();
        }
    }

    /**
     * When the first visible row is past 10, the list jumps to the top, so a long smooth scroll is
     * avoided. From row 50 it jumps, and from row 4 it scrolls smoothly. Layout managers that are
     * not linear leave pos at 0, which gives the smooth scroll.
     */
    private void scrollListToTop() {
        if (recyclerView == null) {
            return;
        }
        int pos = 0;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            pos = linearLayoutManager.findFirstVisibleItemPosition();
        }
        if (pos > 10) {
            recyclerView.scrollToPosition(0);
        } else {
            recyclerView.smoothScrollToPosition(0);
        }
    }

    /**
     * Used when the AB switch and experiment flag are both on. It hosts a LocalMusicFragment in
     * R.id.container and, under the same condition, styles a publish button and a tips view.
     */
    public static class LocalMusicContainerFragment extends BaseFragment {
        @Override
        protected MvpPresenter[] createPresenters() {
            return new MvpPresenter[0];
        }

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            return inflater.inflate(R.layout.fragment_inner_local, container, false);
        }

        @Override
        public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            // A new inner fragment is created each time this view is created, and replace puts it
            // in place of any previous one. commitAllowingStateLoss lets the transaction go
            // through even after state has been saved.
            LocalMusicFragment fragment = new LocalMusicFragment();
            fragment.setArguments(getArguments());
            getChildFragmentManager().beginTransaction().replace(R.id.container, fragment).commitAllowingStateLoss();
            if (AbSwitchManager.getInstance().isSwitchOn("consumptionScenario") && ExperimentConfig.INSTANCE.isEnabled()) {
                View publishView = view.findViewById(R.id.tv_publish);
                Drawable bg1 = new ShapeBuilder.Builder(0).setCorners(ScreenUtils.dpToPx(23F)).setSolidColor(AppContext2.getContext().getResources().getColor(R.color.color_FFFA3123)).build();
                publishView.setBackground(bg1);
                Drawable bg2 = new ShapeBuilder.Builder(0).setCorners(ScreenUtils.dpToPx(10F)).setSolidColor(Color.parseColor("#FFFFFF")).build();
                view.findViewById(R.id.tv_tips).setBackground(bg2);
                publishView.setOnClickListener(v -> {
                    // channelId is read when the button is clicked, so it reflects whatever the
                    // inner fragment's initViews has set by then.
                    TrackHelper
                            .trackElementClick(
                                    getString(R.string.track_element_other_publish_entry_push),
                                    fragment.channelId, ""
                            );
                    UrlRouter.route(new RouteBuilder(v.getContext(), "/dialog/tools"));
                });
            }
        }
    }
}
