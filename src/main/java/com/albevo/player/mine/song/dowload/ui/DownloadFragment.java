/*
 * Shows a paged feed of downloaded tracks that loads through a single ChannelPresenter keyed by
 * channelId. createContentView inflates a RecyclerView, and setupList builds the feed adapter and
 * subscribes to a delete-all event. The first time the fragment is visible a refreshing load
 * starts, load-more callbacks and retries ask for the next page, and visibility changes reload
 * unless the network is down. Results return through onAction, which replaces or appends items and
 * sets the load-more footer. onStateChanged keeps any items already shown, or otherwise switches
 * the whole view to another state.
 */
package com.albevo.player.mine.song.dowload.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import ad.callback.StateListener;
import channel.presenter.ChannelPresenter;
import com.albevo.fm.R;
import com.albevo.player.manager.musicV2.PlayCounter;
import com.albevo.player.manager.musicV2.PlayListController;
import com.albevo.player.services.base.NetworkUtils;
import com.albevo.player.v2.third.track.TrackInfo;
import com.albevo.player.v2.ui.modules.music.feedv2.AbstractFeedFragment;
import com.albevo.player.v2.ui.modules.music.feedv2.adapter.FeedAdapterV2;
import com.albevo.player.v2.ui.modules.music.feedv2.holder.FeedHolderFactory;
import com.lanrenex.base.livemirror.LiveMirror;
import com.lanrenex.toolkits.android.toast.ToastUtils;
import com.lanrenex.ui.app.mvp.MvpPresenter;
import com.lanrenex.ui.widgets.recycler.modules.loadmore.LoadMoreListener;
import com.lanrenex.ui.widgets.recycler.modules.loadmore.LoadMoreState;
import com.lanrenex.ui.widgets.recycler.modules.loadmore.RetryListener;

import feed.FeedPage;
import util.ListUtils;

public class DownloadFragment extends AbstractFeedFragment implements StateListener, LoadMoreListener, RetryListener {

    public static final String TAG = "DownActivity";

    /**
     * channelId comes from a string resource and serves both as the presenter's load key and as
     * the tracking page title and channel. The delete-all observer is bound to this fragment's
     * lifecycle.
     */
    private void setupList() {
        LiveMirror.get().observe(this, "local_list_del_all", Boolean.class, this::onClearAllEvent);
        channelId = getResources().getString(R.string.track_download_page_mine);
        setEmptyTips(R.string.no_download_title, R.string.no_download_subTitle);
        setEmptyImage(R.drawable.icon_empty_like);
        TrackInfo trackInfo = new TrackInfo();
        trackInfo.setPageTitle(channelId);
        trackInfo.setChannel(channelId);
        trackInfo.setReferrer("");
        trackInfo.setUrl("");
        // The adapter allows deleting shared items and uses this fragment as both its load-more
        // listener and its retry callback.
        feedAdapter = new FeedAdapterV2(getActivity(), new FeedHolderFactory(), getPlayer(), trackInfo);
        feedAdapter.getShareFlags().setShareCanDel(true);
        feedAdapter.setSourceInfo(channelId, "/down");
        feedAdapter.setLoadMoreListener(this);
        feedAdapter.setLoadMoreCallback(this);
        recyclerView.setAdapter(feedAdapter);
        // Disabling change animations stops rows from cross-fading when an item is updated in
        // place.
        RecyclerView.ItemAnimator animator = recyclerView.getItemAnimator();
        if (animator != null) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }
    }

    private void onClearAllEvent(Boolean aBoolean) {
        // Shows state 16, the same state onAction shows for an empty refresh, and marks paging as
        // ended.
        showState(16);
        feedAdapter.setLoadMoreState(LoadMoreState.End);
    }

    @Override
    public void onVisibilityChanged(boolean isFromTop) {
        super.onVisibilityChanged(isFromTop);
        // Without a network the load is skipped: a toast is shown and state 64 is set, the state
        // also used whenever items are present.
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            ToastUtils.show(getContext(), R.string.http_load_failed);
            showState(64);
            return;
        }
        // isFromTop is passed straight through as the refresh flag of the load.
        findPresenter(ChannelPresenter.class).loadChannel(channelId, isFromTop);
    }

    @Override
    public void onReload() {
        // Sets state 4 before starting a full refresh.
        showState(4);
        findPresenter(ChannelPresenter.class).loadChannel(channelId, true);
    }

    @Override
    public void onStateChanged(boolean isRefresh) {
        // Items already shown are kept, and a non-refresh call additionally puts the footer into
        // ERROR, from which onRetry requests the next page again; with nothing shown, state 32 is
        // set instead.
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
    public void onAction(FeedPage model, boolean isRefresh) {
        // A null or empty page shows the same state as delete-all, unless a load-more follows
        // items already shown, which stay visible.
        if (model == null || ListUtils.isEmpty(model.getItems())) {
            showState(isRefresh || feedAdapter.getContentItemCount() == 0 ? 16 : 64);
        } else {
            if (isRefresh) {
                // A refresh takes a new id from PlayCounter and replaces the items, while later
                // pages are appended both to the adapter and to PlayListController under that same
                // id, keeping the play list in step with the rows.
                getPlayer().setRefreshId(String.valueOf(PlayCounter.getInstance().nextId()));
                feedAdapter.setItems(model.getItems());
            } else {
                feedAdapter.addItems(model.getItems());
                PlayListController.getInstance().appendModels(getPlayer().getRefreshId(), model.getItems());
            }
            showState(64);
        }
        // A null page counts as the end, as does a page without more; only a non-null page that
        // has more leaves the footer IDLE, ready for the next onLoadMore.
        feedAdapter.setLoadMoreState(model != null && model.hasMore() ? LoadMoreState.IDLE : LoadMoreState.End);
    }

    @Override
    protected View createContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.recycler_view_only, container, false);
        recyclerView = view.findViewById(R.id.recyclerView);
        // setupList then builds the feed adapter and sets it again.
        recyclerView.setAdapter(feedAdapter);
        setupList();
        return view;
    }

    @Override
    protected void onReuseContentView(@NonNull LayoutInflater inflater, @Nullable View container, @Nullable Bundle savedInstanceState) {
        // A reused view keeps its adapter and items, so this only rebinds every row.
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onUserVisibleChanged(boolean isVisibleToUser, boolean isFirstVisibleToUser) {
        super.onUserVisibleChanged(isVisibleToUser, isFirstVisibleToUser);
        // Only the first visibility starts the initial refreshing load here.
        if (isFirstVisibleToUser) {
            findPresenter(ChannelPresenter.class).loadChannel(channelId, true);
        }
    }

    public static DownloadFragment newInstance() {
        return new DownloadFragment();
    }

    @Override
    public void onLoadMore() {
        findPresenter(ChannelPresenter.class).loadChannel(channelId, false);
    }

    @Override
    protected MvpPresenter[] createPresenters() {
        // The only presenter; every findPresenter(ChannelPresenter.class) call in this class
        // depends on it.
        return new MvpPresenter[]{new ChannelPresenter(this)};
    }

    @Override
    public void onRetry() {
        // Retry repeats the non-refresh load, the same request as fetching the next page.
        onLoadMore();
    }
}
