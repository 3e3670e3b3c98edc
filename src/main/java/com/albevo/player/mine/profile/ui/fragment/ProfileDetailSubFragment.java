/*
 * Shows one tab of a user's profile, such as liked, downloaded or posted works, as a feed list
 * driven by MenuItemPresenter. createContentView finds the RecyclerView and then calls
 * initArguments, which reads the menu id and delete flag, picks the empty-state texts and tracking
 * titles, and builds the FeedAdapterV2. The presenter is asked for pages with loadList(pageTitle,
 * refresh) and reports back through onItemChanged, onSelectChanged and the top/untop callbacks. An
 * account listener registered in onViewCreated reloads the list on logout or session end until
 * onDestroyView removes it.
 */
package com.albevo.player.mine.profile.ui.fragment;

import util.ListUtils;
import util.StringUtils;

import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.albevo.fm.R;
import com.albevo.player.base.manager.account.AccountListener;
import com.albevo.player.base.manager.account.AccountManager;
import com.albevo.player.main.svideo.helper.VideoStreamHelper;
import com.albevo.player.manager.musicV2.MusicQueue;
import com.albevo.player.manager.musicV2.PlayCounter;
import com.albevo.player.manager.musicV2.PlayListController;
import com.albevo.player.mine.login.presenter.MenuItemPresenter;
import com.albevo.player.mine.profile.business.model.MenuModel;
import com.albevo.player.mine.profile.ui.holder.EmptyWorkHolder;
import com.albevo.player.mine.profile.ui.holder.QualityWorkHolder;
import com.albevo.player.services.base.NetworkUtils;
import com.albevo.player.v2.business.media.model.MusicItem;
import com.albevo.player.v2.third.track.TrackInfo;
import com.albevo.player.v2.ui.main.PortalActivity;
import com.albevo.player.v2.ui.modules.music.feedv2.AbstractFeedFragment;
import com.albevo.player.v2.ui.modules.music.feedv2.adapter.FeedAdapterV2;
import com.albevo.player.v2.ui.modules.music.feedv2.holder.FeedHolderFactory;
import com.lanrenex.base.livemirror.LiveMirror;
import com.lanrenex.toolkits.android.toast.ToastUtils;
import com.lanrenex.ui.app.mvp.MvpPresenter;
import com.lanrenex.ui.widgets.recycler.modules.loadmore.LoadMoreListener;
import com.lanrenex.ui.widgets.recycler.modules.loadmore.LoadMoreState;
import com.lanrenex.ui.widgets.recycler.modules.loadmore.RetryListener;
import app.config4.ExperimentConfig;
import app.model.SourceSlot;
import feed.FeedPage;
import feed.ui.FeedLikeTracker;
import profile.MediaView2;

public class ProfileDetailSubFragment extends AbstractFeedFragment implements MediaView2, AccountListener, LoadMoreListener, RetryListener {
    public String TAG = "ProfileDetailSubFragment";
    private MenuModel menuModel;
    private static final String KEY_MENU_MODEL = "menuModel";
    private static final String KEY_CAN_DEL = "can_del";
    private String tabType;
    /**
     * Defaults to true, both in newInstance and when the argument is absent; it enables deletion
     * in share actions and, on the works tab, the placeholder and header rows added in
     * onItemChanged.
     */
    private boolean canDel;
    private String pageTitle;
    private String centerTitle;
    private FeedAdapterV2 adapter;

    /**
     * Must run after recyclerView is assigned, since it reads and may replace the item animator,
     * and before any loadList, because it gives the presenter its menu id.
     */
    private void initArguments() {

        Bundle bundle = getArguments();
        if (bundle != null) {
            this.menuModel = bundle.getParcelable(KEY_MENU_MODEL);
            this.tabType = menuModel.getMenuId();
            this.canDel = bundle.getBoolean(KEY_CAN_DEL, true);
            findPresenter(MenuItemPresenter.class).setMenuId(tabType);
        }

        // Only the works tab turns this on; it becomes the adapter's can-top flag, which
        // onFeedModelTopped checks before toggling an item.
        boolean needToggleLove = false;
        //这里页面title为：我创作的，我缓存的，我喜欢的
        int titleId = 0;
        int subTitleId = 0;
        int offset = 0;
        int iconId = R.drawable.icon_empty_like;
        TrackInfo trackInfo = new TrackInfo();
        // A tab id other than these three leaves pageTitle null and both empty-state text ids at
        // 0, while the icon stays the liked icon for every tab.
        if (StringUtils.equals("like", tabType)) {
            pageTitle = getString(R.string.track_profile_liked_page_title);
            titleId = R.string.no_like_title;
            subTitleId = R.string.no_like_subTitle;
            offset = 0;
        } else if (StringUtils.equals("download", tabType)) {
            pageTitle = getString(R.string.track_profile_download_page_title);
            titleId = R.string.no_download_title;
            subTitleId = R.string.no_download_subTitle;
            offset = 0;
        } else if (StringUtils.equals("works", tabType)) {
            pageTitle = getString(R.string.track_profile_posted_music_page_title);
            titleId = R.string.no_profile_music_title;
            subTitleId = R.string.no_profile_music_subTitle;
            // Deletable works lists start item indices after the header row, which onList inserts
            // only when the quality experiment is on (onList sets the offset then).
            offset = canDel ? 1 : 0;
            needToggleLove = true;
        }

        setEmptyImage(iconId);
        setEmptyTips(titleId, subTitleId);

        // track
        centerTitle = getString(R.string.track_page_profile_center);
        trackInfo.setPageTitle(centerTitle);
        trackInfo.setChannel(pageTitle);
        trackInfo.setReferrer("");
        trackInfo.setUrl("");

        // The same adapter is stored in the inherited feedAdapter and in the local field, so the
        // base feed logic and this class operate on one list.
        feedAdapter = adapter = new FeedAdapterV2(getContext(),
                new FeedHolderFactory("profile_detail_sub_frag"), getPlayer(),
                trackInfo);

        adapter.getShareFlags().setShareCanDel(canDel);
        adapter.getShareFlags().setShareCantop(needToggleLove);
        // 设置索引的偏移量，默认从0开始
        adapter.setOffset(offset);
        VideoStreamHelper.Companion.bindAdapter(adapter, this.pageTitle, "/personal", "", tabType, "");
        // Turning off change animations lets notifyItemChanged calls, such as the "top" payload
        // update, redraw a row in place without the cross-fade.
        RecyclerView.ItemAnimator animator = recyclerView.getItemAnimator();
        if (animator != null) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);

        }
        // The liked tab drops item animation altogether and hands the adapter to the liked-page
        // tracker.
        if (StringUtils.equals("like", tabType)) {
            recyclerView.setItemAnimator(null);
            FeedLikeTracker.INSTANCE.trackLikedPage(this, this.adapter);
        }
    }

    /**
     * The event pair carries the position first and the MusicItem second; it is acted on only when
     * the adapter allows topping, which in practice means the works tab.
     */
    private void onFeedModelTopped(Pair value) {
        if (adapter != null && adapter.getShareFlags().getShareCantop()) {
            findPresenter(MenuItemPresenter.class).toggleItemLike((MusicItem) value.second, (Integer) value.first);
        }
    }


    public static ProfileDetailSubFragment newInstance(MenuModel menuModel) {

        ProfileDetailSubFragment fragment = new ProfileDetailSubFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_MENU_MODEL, menuModel);
        bundle.putBoolean(KEY_CAN_DEL, true);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static ProfileDetailSubFragment newInstanceWithDel(MenuModel menuModel, boolean canDel) {

        ProfileDetailSubFragment fragment = new ProfileDetailSubFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_MENU_MODEL, menuModel);
        bundle.putBoolean(KEY_CAN_DEL, canDel);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected boolean showLoadingOnFirstLoad() {
        return false;
    }

    /**
     * Every visibility change issues a load, passing the new visibility as the refresh flag; with
     * no network it shows a toast and switches to a fixed view state instead.
     */
    @Override
    public void onVisibilityChanged(boolean visibleToUser) {
        super.onVisibilityChanged(visibleToUser);
        if (NetworkUtils.isConnected(getContext())) {
            findPresenter(MenuItemPresenter.class).loadList(pageTitle, visibleToUser);
        } else {
            ToastUtils.show(getContext(), R.string.http_load_failed);
            showState(64);
        }
    }

    /**
     * Items are cleared before reloading so rows from the ended session are not shown while the
     * refresh is in flight.
     */
    @Override
    public void onSessionEnd(boolean isDestroy) {
        if (adapter != null) {
            adapter.clearItems();
        }
        findPresenter(MenuItemPresenter.class).loadList(pageTitle, true);

    }

    @Override
    public void onLogout() {
        findPresenter(MenuItemPresenter.class).loadList(pageTitle, true);
    }

    @Override
    public void onItemChanged(FeedPage feedPage, boolean isRefresh) {
        if (feedPage == null) {
            return;
        }
        if (isRefresh) {
            // An empty refresh page unhooks the load-more and retry listeners, so paging stays off
            // until a later refresh returns content.
            boolean canLoadMore = ListUtils.isNotEmpty(feedPage.getFeeds());
            adapter.setLoadMoreListener(canLoadMore ? this : null);
            adapter.setLoadMoreCallback(canLoadMore ? this : null);
            // On a deletable works tab the page list is edited before it reaches the adapter: an
            // empty page gets a placeholder row, and the experiment inserts a header at position
            // 0, with the offset set to 1 to match (0 otherwise).
            if (StringUtils.equals("works", tabType) && canDel) {
                if (ListUtils.isEmpty(feedPage.getFeeds())) {
                    feedPage.getFeeds().add(new EmptyWorkHolder.Creator());
                }
                if (ExperimentConfig.INSTANCE.isQualityWorkEnabled()) {
                    feedPage.getFeeds().add(0, new QualityWorkHolder.Creator());
                }
                adapter.setOffset(ExperimentConfig.INSTANCE.isQualityWorkEnabled() ? 1 : 0);
            }
            adapter.setItems(feedPage.getFeeds(), true);
            if (ListUtils.isNotEmpty(feedPage.getFeeds())) {
                // Each non-empty refresh gets a new play refresh id; load-more pages later append
                // to the play list under that same id, keeping playback in step with this list.
                getPlayer().setRefreshId(String.valueOf(PlayCounter.getInstance().nextId()));
                // 列表中没有类型为19的条目时显示发布入口
                if (StringUtils.equals("works", tabType)) {
                    boolean show = false;
                    // The flag ends true only when no item has position 19; for positions [3, 7]
                    // it is true, for [3, 19, 7] the loop stops at 19 with false.
                    for (SourceSlot model : feedPage.getFeeds()) {
                        if (model.getPosition() == 19) {
                            show = false;
                            break;
                        } else {
                            show = true;
                        }
                    }
                    LiveMirror.getInstance().postValue("publish_profile_entry_show", show);
                }
            }
        } else {
            adapter.addItems(feedPage.getFeeds());
            if (ListUtils.isNotEmpty(feedPage.getFeeds())) {
                PlayListController.getInstance().appendModels(getPlayer().getRefreshId(), feedPage.getFeeds());
            }
        }
        // The view state is chosen from the adapter's full item list after the merge, and
        // load-more switches to End once the page reports no more data.
        showState(ListUtils.isEmpty(adapter.getItems()) ? 16 : 64);
        adapter.setLoadMoreState(feedPage.isHasMore() ? LoadMoreState.IDLE : LoadMoreState.End);
    }

    @Override
    public void onLoadMore() {
        findPresenter(MenuItemPresenter.class).loadList(pageTitle, false);
    }

    @Override
    public void onRetry() {
        onLoadMore();
    }

    @Override
    public void onRetry2() {
        showState(4);
        findPresenter(MenuItemPresenter.class).loadList(pageTitle, true);
    }

    /**
     * Moves a topped item to the first content row. For index 5 with total offset 1, the item is
     * removed at 5, inserted at 1, and positions 1 to 5 (count 5 - 1 + 1) are rebound. If the
     * current play queue was built from this list's refresh id, the item is moved to the front of
     * the queue too and the play index is reset to where the previously playing item now sits, so
     * playback continues on the same track.
     */
    @Override
    public void onMediaAdded(MusicItem topModel, int index) {
        // 置顶
        topModel.setTop(true);
        if (!ListUtils.isValidIndex(adapter.getItems(), index)) {
            return;
        }
        // 位置
        SourceSlot model = (SourceSlot) adapter.getItems().remove(index);
        adapter.getItems().add(adapter.getTotalOffset(), model);
        adapter.notifyItemRangeChanged(adapter.getTotalOffset(), index - adapter.getTotalOffset() + 1);
        // 如果播放中，需要联动
        MusicQueue queue = PlayListController.getInstance().getCurrentPlayList();
        if (queue != null) {
            String section = getPlayer().getRefreshId();
            if (StringUtils.equals(queue.getRefreshId(), section)) {
                SourceSlot currentModel = queue.getCurrentModel();
                queue.moveToFront(model);
                MusicQueue moveCurrent = PlayListController.getInstance().getCurrentPlayList();
                moveCurrent.setPlayIndex(moveCurrent.getPlayList().indexOf(currentModel));
            }
        }
        recyclerView.scrollToPosition(0);
    }

    // 移除置顶
    @Override
    public void onMediaRemoved(MusicItem topModel, int index) {
        // Untopping only clears the flag and rebinds that row with the "top" payload; the item
        // keeps its position.
        topModel.setTop(false);
        adapter.notifyItemChanged(index, "top");
    }

    @Override
    public void onMediaEmpty() {
        if (getActivity() instanceof PortalActivity) {
            LiveMirror.getInstance().post("notifyMainActivityDrawCompleted", Boolean.TRUE);
        }
    }

    @Override
    public void onSelectChanged(boolean isRefresh) {
        // When rows already exist the content stays visible, and a failed page-load call marks
        // load-more as errored so the footer can retry; with no rows a separate state is shown.
        if (adapter.getContentItemCount() > 0) {
            showState(64);
            if (!isRefresh) {
                adapter.setLoadMoreState(LoadMoreState.ERROR);
            }
        } else {
            showState(32);
        }
    }

    @Override
    protected void onUserVisibleChanged(boolean visibleToUser, boolean visibleDistinct) {
        super.onUserVisibleChanged(visibleToUser, visibleDistinct);
        // On each distinct visibility change the adapter is reattached and page one is requested
        // again.
        if (visibleDistinct) {
            recyclerView.setAdapter(adapter);
            findPresenter(MenuItemPresenter.class).loadList(pageTitle, true);
        }
    }

    @Override
    protected String getFragmentName() {
        return "ProfileDetailSubFragment";
    }

    @Override
    protected MvpPresenter[] createPresenters() {
        return new MvpPresenter[]{
                new MenuItemPresenter(this, getContext()),
        };
    }

    @Override
    protected View createContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.recycler_view_only, container, false);
        recyclerView = view.findViewById(R.id.recyclerView);
        // The observer is registered with this fragment as owner before initArguments runs, and it
        // routes topping events to onFeedModelTopped.
        LiveMirror.getInstance().observe(this, "feedModelTopped", Pair.class, this::onFeedModelTopped);
        initArguments();

        return view;
    }

    @Override
    protected void onReuseContentView(@NonNull LayoutInflater inflater, @Nullable View root, @Nullable Bundle savedInstanceState) {
        // When the base class reuses an existing content view, the current adapter is told to
        // rebind all rows rather than rebuilding anything.
        RecyclerView.Adapter<?> adapter1 = recyclerView.getAdapter();
        if (adapter1 != null) {
            adapter1.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            // Clearing both listeners on destroy stops the adapter from calling back into this
            // fragment.
            adapter.setLoadMoreListener(null);
            adapter.setLoadMoreCallback(null);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        AccountManager.getInstance2().removeAccountListener(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AccountManager.getInstance2().addAccountListener(this);
    }
}
