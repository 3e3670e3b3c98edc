/*
 * Shows a paged list of recommendations for the feed item passed to newInstance, loaded through
 * RecommendPresenter with the item's code and the detail channel. The first load happens when the
 * page first becomes visible, which is also when the adapter is created. Results arrive in
 * onLoadSuccess or onLoadFailed, where the refresh flag decides between replacing the list and
 * appending a page. Reaching the end asks for more through the adapter's load-more listener. When
 * the player starts a different item, the list is reloaded for that item.
 */
package com.albevo.player.v2.ui.modules.newdetail.recommend;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.albevo.fm.R;
import com.albevo.player.kyplayer.PlayerFacade;
import com.albevo.player.services.base.NetworkUtils;
import com.albevo.player.v2.business.media.model.FeedItemWrapper;
import com.albevo.player.v2.third.track.TrackInfo;
import com.albevo.player.v2.third.track.TrackScrollListener;
import com.albevo.player.v2.ui.modules.newdetail.recommend.adapter.RecommendAdapter;
import com.albevo.player.v2.ui.modules.newdetail.recommend.adapter.RecommendLoadMoreView;
import com.albevo.player.v2.ui.modules.newdetail.recommend.adapter.RecommendViewHolderFactory;
import com.albevo.player.v2.ui.modules.newdetail.recommend.presenter.RecommendListView;
import com.albevo.player.v2.ui.modules.newdetail.recommend.presenter.RecommendPresenter;
import com.albevo.player.v2.uicore.BaseStateFragment;
import com.lanrenex.toolkits.android.toast.ToastUtils;
import com.lanrenex.ui.app.mvp.MvpPresenter;
import com.lanrenex.ui.widgets.recycler.modules.loadmore.LoadMoreListener;
import com.lanrenex.ui.widgets.recycler.modules.loadmore.LoadMoreState;
import com.lanrenex.ui.widgets.recycler.modules.loadmore.RetryListener;

import feed.FeedPage;
import media.player.PlayerEvent;
import util.ListUtils;
import util.StringUtils;

/**
 * Serves as the presenter's list view and as the adapter's load-more and retry listener; every
 * load reads feedModel, so it must have been supplied through newInstance.
 */
public class RecommendFragment extends BaseStateFragment implements RecommendListView, LoadMoreListener, RetryListener {

    private View rootView;
    private RecyclerView recyclerView;

    private String channel;
    private TrackInfo trackBundle;
    private RecommendAdapter adapter;
    /**
     * Lives as long as the fragment but is added to each new RecyclerView, so it is removed again
     * in onDestroyView.
     */
    private final TrackScrollListener scrollListener = new TrackScrollListener(this);

    private static final String FEED_MODEL_KEY = "FEED_MODEL";
    private FeedItemWrapper feedModel;

    /**
     * Passes the feed item as a serializable argument so it is restored with the fragment and read
     * back in onCreate.
     */
    public static RecommendFragment newInstance(FeedItemWrapper feedModel) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(FEED_MODEL_KEY, feedModel);
        RecommendFragment fragment = new RecommendFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onVisibilityChanged(boolean isFromTop) {
        // Offline: shows a toast and returns to content without reloading, keeping whatever is
        // already listed.
        if (!NetworkUtils.isConnected(getContext())) {
            ToastUtils.showToast(getContext(), R.string.http_load_failed);
            setState(STATE_CONTENT);
            return;
        }
        // Otherwise reloads the first page from scratch (refresh true).
        setState(STATE_LOADING);
        getPresenter(RecommendPresenter.class).loadRecommend(true, feedModel.getFeedModel().getCode(), channel);
    }

    @Override
    protected View createContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.recycler_view_only, container, false);
        recyclerView = root.findViewById(R.id.recyclerView);

        // Reads channel, which onCreate sets before the view is created.
        scrollListener.setPageInfo(getString(R.string.track_page_title_new_detail), channel);
        recyclerView.addOnScrollListener(scrollListener);
        return root;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 获取参数
        if (getArguments() != null) {
            feedModel = (FeedItemWrapper) getArguments().getSerializable(FEED_MODEL_KEY);
        }

        // The channel and page title are fixed here and applied again to the bundle when the
        // adapter is made.
        channel = getString(R.string.track_channel_new_detail_recommend);
        trackBundle = new TrackInfo();
        trackBundle.setChannel(channel);
        trackBundle.setPageTitle(getString(R.string.track_page_title_new_detail));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        setRefreshEnabled(false);
        setBackgroundDrawableCompat(ContextCompat.getDrawable(getContext(), R.drawable.bg_recommend_auto_top));
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the listener from the view being destroyed; a later view gets it added again in
        // createContentView.
        recyclerView.removeOnScrollListener(scrollListener);
    }

    @Override
    protected void onUserVisibleChanged(boolean isVisibleToUser, boolean firstVisibleToUser) {
        super.onUserVisibleChanged(isVisibleToUser, firstVisibleToUser);

        // The adapter is created only on first visibility, so until then it is null and
        // onLoadSuccess drops results.
        if (firstVisibleToUser) {
            adapter = new RecommendAdapter(getContext(), new RecommendViewHolderFactory());
            adapter.setLoadMoreListener(this);
            adapter.setLoadMoreCallback(this);
            adapter.setLoadMoreView(new RecommendLoadMoreView(recyclerView));
            trackBundle.setPageTitle(getString(R.string.track_page_title_new_detail));
            trackBundle.setChannel(channel);
            adapter.setTrackBundle(trackBundle);
            recyclerView.setAdapter(adapter);

            // 开始
            getPresenter(RecommendPresenter.class).loadRecommend(true, feedModel.getFeedModel().getCode(), channel);
        }
    }

    @Override
    protected void onPlayerStatusChanged(PlayerEvent kyPlayerStatus, String musicCode, Bundle extra) {
        super.onPlayerStatusChanged(kyPlayerStatus, musicCode, extra);
        switch (kyPlayerStatus) {
            case VIDEO_PENDING:
            case PENDING: {
                // Only a pending item with a different code triggers a reload; the same item
                // pending again keeps the list. The player's current feed replaces feedModel so
                // later page loads use the new code.
                if (!StringUtils.isEqual(musicCode, feedModel.getFeedModel().getCode())) {
                    feedModel = PlayerFacade.getInstance().getCurrentFeed();
                    setState(STATE_LOADING);
                    getPresenter(RecommendPresenter.class).loadRecommend(true, feedModel.getFeedModel().getCode(), channel);
                }
            }
            break;
            default:
                break;
        }
    }

    @Override
    protected boolean showLoadingOnFirstLoad() {
        return false;
    }

    /**
     * Requests the next page (refresh false) for the same item's code.
     */
    @Override
    public void onLoadMore() {
        // 加载更多
        getPresenter(RecommendPresenter.class).loadRecommend(false, feedModel.getFeedModel().getCode(), channel);
    }

    @Override
    protected boolean isRefreshEnabled() {
        return true;
    }

    /**
     * Retry from the adapter's error footer repeats the load-more request.
     */
    @Override
    public void onRetry() {
        // 重试加载更多
        onLoadMore();
    }

    /**
     * Full-page retry goes back to loading and fetches the first page again.
     */
    @Override
    public void onRetry2() {
        // 页面重试
        setState(STATE_LOADING);
        getPresenter(RecommendPresenter.class).loadRecommend(true, feedModel.getFeedModel().getCode(), channel);
    }

    @Override
    public void onLoadFailed(boolean refresh) {
        // Leaves the loading state first. A failed page load then moves to the error state. A
        // failed load-more keeps the content and marks the footer as failed, so it can retry
        // through onRetry.
        setState(STATE_CONTENT);
        if (!refresh) {
            // 加载更多
            setState(STATE_CONTENT);
            adapter.setLoadMoreState(LoadMoreState.ERROR);
        } else {
            // 加载页面
            setState(STATE_ERROR);
        }
    }

    @Override
    public void onLoadSuccess(FeedPage model, boolean refresh) {
        // Results that arrive before the adapter exists, or while the page is not ready, are
        // dropped.
        if (isPageReady() && adapter != null) {
            if (refresh) {
                adapter.setItems(model.getFeeds(), true);
                // An empty refresh sets state 16 and clears both load-more hooks, so an empty list
                // never asks for more. Otherwise the state is 64 and the hooks are restored,
                // because an earlier empty result may have cleared them.
                boolean emptyItems = ListUtils.isEmpty(adapter.getItems());
                setState(emptyItems ? 16 : 64);
                adapter.setLoadMoreListener(emptyItems ? null : this);
                adapter.setLoadMoreCallback(emptyItems ? null : this);
                // Returns to the top, since the list has just been replaced.
                recyclerView.scrollToPosition(0);
            } else {
                // A non-empty page is appended and the footer set idle for the next request; an
                // empty page marks the footer as ended.
                if (ListUtils.isNotEmpty(model.getFeeds())) {
                    adapter.addItems(model.getFeeds());
                    adapter.setLoadMoreState(LoadMoreState.IDLE);
                } else {
                    adapter.setLoadMoreState(LoadMoreState.End);
                }
            }
        }
    }

    /**
     * Supplies the presenter that every load looks up by its class.
     */
    @Override
    protected MvpPresenter[] createPresenters() {
        return new MvpPresenter[]{new RecommendPresenter(this)};
    }
}
