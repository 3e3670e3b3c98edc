/*
 * Shows the user's liked songs as a paged feed. Loads start on first visibility, on visibility
 * changes, on both retry callbacks and on load-more, and each calls LikeListPresenter.loadLikes
 * with channelId and a refresh flag. Results come back through LikeListView: a refresh replaces
 * the adapter items, and a next page appends them and also appends them to PlayListController
 * under the player's refresh id. createContentView must run before any load, since it builds
 * feedAdapter and sets channelId.
 */
package com.albevo.player.mine.song.like;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import feed.FeedPage;
import feed.ui.FeedLikeTracker;
import media.player.PlayerEvent;
import util.ListUtils;

import com.albevo.fm.R;
import com.albevo.player.manager.musicV2.PlayCounter;
import com.albevo.player.manager.musicV2.PlayListController;
import com.albevo.player.services.base.NetworkUtils;
import com.albevo.player.v2.third.track.TrackInfo;
import com.albevo.player.v2.ui.modules.music.feedv2.AbstractFeedFragment;
import com.albevo.player.v2.ui.modules.music.feedv2.adapter.FeedAdapterV2;
import com.albevo.player.v2.ui.modules.music.feedv2.holder.FeedHolderFactory;
import com.albevo.player.v2.ui.modules.music.feedv2.holder.MusicFeedListener;
import com.lanrenex.toolkits.android.toast.ToastUtils;
import com.lanrenex.ui.app.mvp.MvpPresenter;
import com.lanrenex.ui.widgets.recycler.BaseViewHolder;
import com.lanrenex.ui.widgets.recycler.modules.loadmore.LoadMoreListener;
import com.lanrenex.ui.widgets.recycler.modules.loadmore.LoadMoreState;
import com.lanrenex.ui.widgets.recycler.modules.loadmore.RetryListener;

public class LikeListFragment extends AbstractFeedFragment implements LikeListView, LoadMoreListener, RetryListener {


    @Override
    protected boolean isSupportTopBar() {
        return true;
    }

    @Override
    protected MvpPresenter[] onCreatePresenters() {
        return new MvpPresenter[]{new LikeListPresenter(this)};
    }

    @Override
    public void onVisibilityChanged(boolean isFromTop) {
        super.onVisibilityChanged(isFromTop);
        // Offline, no request is made; the toast and state 64 leave any items already shown on
        // screen.
        if (!NetworkUtils.isConnected(getContext())) {
            ToastUtils.show(getContext(), R.string.http_load_failed);
            setViewState(64);
            return;
        }
        // isFromTop decides between a full refresh and loading the next page.
        findPresenter(LikeListPresenter.class).loadLikes(channelId, isFromTop);
    }

    @Override
    public void onRetry2() {
        // Page-level retry: sets state 4 first, then reloads from the first page.
        setViewState(4);
        findPresenter(LikeListPresenter.class).loadLikes(channelId, true);
    }


    @Override
    public void onLoadFailed(boolean isRefresh) {
        // With items already shown, a failure keeps them visible, and a failed next page marks the
        // footer ERROR so its retry reaches onRetry and then onLoadMore. With nothing shown, the
        // page switches to state 32.
        if (feedAdapter.getContentItemCount() > 0) {
            setViewState(64);
            if (!isRefresh) {
                feedAdapter.setLoadMoreState(LoadMoreState.ERROR);
            }
        } else {
            setViewState(32);
        }
    }

    @Override
    public void onLoadSucceeded(FeedPage model, boolean isRefresh) {
        // A null or empty result on a refresh switches to state 16; an empty next page leaves the
        // current state and items as they are.
        if (model != null && !ListUtils.isEmpty(model.getFeeds())) {
            if (isRefresh) {
                // A refresh takes a new refresh id from PlayCounter for the player. Later pages
                // are appended to PlayListController under that id.
                getPlayer().setRefreshId(String.valueOf(PlayCounter.getInstance().nextId()));
                feedAdapter.setItems(model.getFeeds());
            } else {
                feedAdapter.addItems(model.getFeeds());
                PlayListController.getInstance().appendModels(getPlayer().getRefreshId(), model.getFeeds());
            }
            setViewState(64);
        } else if (isRefresh) {
            setViewState(16);
        }
        // A null model counts as having no more pages, so the footer goes to End.
        feedAdapter.setLoadMoreState(model != null && model.hasMore() ? LoadMoreState.IDLE : LoadMoreState.End);
    }


    @Override
    protected View createContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.recycler_view_only, container, false);
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setAdapter(feedAdapter);
        // initAdapter needs recyclerView already assigned, since it sets the adapter on it and
        // reads its item animator.
        initAdapter();
        // Runs after initAdapter so the tracker receives the newly built adapter.
        FeedLikeTracker.INSTANCE.trackLikedPage(this, feedAdapter);
        return view;
    }

    @Override
    protected void onReuseContentView(@NonNull LayoutInflater inflater, @Nullable View view, @Nullable Bundle savedInstanceState) {
        // On reuse, the existing adapter is redrawn instead of rebuilding the views.
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void initAdapter() {
        setEmptyImage(R.drawable.icon_empty_like);
        setEmptyTips(R.string.no_like_title, R.string.no_like_subTitle);
        // channelId is the liked page's title string; the tracking info uses it as page title and
        // the presenter receives it as the channel.
        channelId = getResources().getString(R.string.track_like_page_title);
        TrackInfo trackInfo = new TrackInfo();
        trackInfo.setPageTitle(channelId);
        trackInfo.setChannel("");
        trackInfo.setReferrer("");
        trackInfo.setUrl("");
        feedAdapter = new FeedAdapterV2(getActivity(), new FeedHolderFactory(), getPlayer(), trackInfo);
        feedAdapter.getShareFlags().setShareCanDel(true);
        feedAdapter.setLoadMoreListener(this);
        feedAdapter.setLoadMoreCallback(this);
        recyclerView.setAdapter(feedAdapter);
        RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
        // Turning off change animations stops RecyclerView from cross-fading an item each time it
        // is updated in place. The cast assumes the animator is a SimpleItemAnimator, as
        // RecyclerView's default one is.
        if (itemAnimator != null) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
    }


    public static Fragment newInstance() {
        return new LikeListFragment();
    }

    @Override
    protected void onUserVisibleChanged(boolean userVisibleHint, boolean firstVisibleToUser) {
        super.onUserVisibleChanged(userVisibleHint, firstVisibleToUser);
        // Only the first time the page becomes visible starts an automatic refresh.
        if (firstVisibleToUser) {
            findPresenter(LikeListPresenter.class).loadLikes(channelId, true);
        }

    }

    @Override
    public void onLoadMore() {
        findPresenter(LikeListPresenter.class).loadLikes(channelId, false);
    }

    @Override
    protected void onPlayerStatusChanged(PlayerEvent status, String playableItem, Bundle extra) {
        super.onPlayerStatusChanged(status, playableItem, extra);
        // Forwards player status to every recyclable holder that implements MusicFeedListener, so
        // each can update its own playback display.
        for (BaseViewHolder baseViewHolder : feedAdapter.getRecyclableHolders()) {
            if (baseViewHolder instanceof MusicFeedListener) {
                MusicFeedListener musicFeedListener = (MusicFeedListener) baseViewHolder;
                musicFeedListener.onPlayerStatusChanged(status, playableItem, extra);
            }
        }
    }

    @Override
    public void onRetry() {
        onLoadMore();
    }
}
