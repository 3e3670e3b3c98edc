/*
 * Shows the recently played songs as a paged feed and lets the hosting activity clear them. Loads
 * start on first visibility, on visibility changes, on retries and on load-more, and each calls
 * RecentPlayListPresenter.loadRecentList with channelId and a refresh flag. onTrackChanged applies
 * a loaded page, and onPrepared reacts as LikeListFragment does to a failed load.
 * onPlayStateChanged empties the adapter and removes the current play queue when its refresh id
 * matches the player's. createContentView must run before any load, since it creates feedAdapter
 * and sets channelId.
 */
package com.albevo.player.mine.song.recent;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.playerlistener.PlayerListener;
import feed.FeedPage;
import util.ListUtils;
import util.StringUtils;

import com.albevo.fm.R;
import com.albevo.player.kyplayer.PlayerFacade;
import com.albevo.player.main.svideo.helper.VideoStreamHelper;
import com.albevo.player.manager.musicV2.MusicQueue;
import com.albevo.player.manager.musicV2.PlayCounter;
import com.albevo.player.manager.musicV2.PlayListController;
import com.albevo.player.mine.song.recent.presenter.RecentPlayListPresenter;
import com.albevo.player.services.base.NetworkUtils;
import com.albevo.player.v2.third.track.TrackInfo;
import com.albevo.player.v2.ui.modules.music.feedv2.AbstractFeedFragment;
import com.albevo.player.v2.ui.modules.music.feedv2.adapter.FeedAdapterV2;
import com.albevo.player.v2.ui.modules.music.feedv2.holder.FeedHolderFactory;
import com.lanrenex.toolkits.android.toast.ToastUtils;
import com.lanrenex.ui.app.mvp.MvpPresenter;
import com.lanrenex.ui.widgets.recycler.modules.loadmore.LoadMoreListener;
import com.lanrenex.ui.widgets.recycler.modules.loadmore.LoadMoreState;
import com.lanrenex.ui.widgets.recycler.modules.loadmore.RetryListener;

public class RecentPlayListFragment extends AbstractFeedFragment implements PlayerListener, LoadMoreListener, RetryListener {


    @Override
    public void onVisibilityChanged(boolean isFromTop) {
        super.onVisibilityChanged(isFromTop);
        // Offline, no request is made; the toast and state 64 keep whatever items are showing.
        if (!NetworkUtils.isConnected(getContext())) {
            ToastUtils.show(getContext(), R.string.http_load_failed);
            setViewState(64);
            return;
        }
        findPresenter(RecentPlayListPresenter.class).loadRecentList(channelId, isFromTop);
    }

    @Override
    public void onRetry2() {
        // Sets state 4 first, then reloads from the first page.
        setViewState(4);
        findPresenter(RecentPlayListPresenter.class).loadRecentList(channelId, true);
    }

    @Override
    public void onPlayStateChanged(boolean isSuccess) {
        // Empties the adapter and sets state 16 before anything else, whatever isSuccess says.
        feedAdapter.clearItems();
        setViewState(16);
        MusicQueue musicQueue = PlayListController.getInstance().getCurrentPlayList();
        // With no current play list there is no queue to detach, so only the on-screen list is
        // cleared.
        if (musicQueue == null) {
            return;
        }
        String refreshId = musicQueue.getRefreshId();
        // the cleared list is the one being played
        if (StringUtils.equals(getPlayer().getRefreshId(), refreshId)) {
            // Turns off notification control only while playback is running; the queue is removed
            // whenever the ids match.
            if (PlayerFacade.getInstance().isPlaying()) {
                PlayerFacade.getInstance().setNotifyControl(false);
            }
            PlayListController.getInstance().removeCurrentList();
        }
    }

    @Override
    public void onLoadMore() {
        // Unlike the other load paths, this one checks for a missing presenter, so a load-more
        // before presenters exist does nothing.
        final RecentPlayListPresenter presenter = findPresenter(RecentPlayListPresenter.class);
        if (presenter != null) {
            presenter.loadRecentList(channelId, false);
        }
    }

    @Override
    public void onPrepared(boolean isRefresh) {
        // Items already shown stay visible with state 64, and a failed next page sets the footer
        // to ERROR. With nothing shown, the page switches to state 32.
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
    public void onTrackChanged(FeedPage model, boolean isRefresh) {
        // A model with null feeds changes only the footer state.
        if (model != null && model.getFeeds() != null) {
            int s = 64;
            if (isRefresh) {
                // An empty refresh keeps the old refresh id. It still clears the adapter through
                // setItems and switches to state 16.
                if (ListUtils.isNotEmpty(model.getFeeds())) {
                    getPlayer().setRefreshId(String.valueOf(PlayCounter.getInstance().nextId()));
                }
                feedAdapter.setItems(model.getFeeds());
                setViewState(ListUtils.isEmpty(model.getFeeds()) ? 16 : s);
            } else {
                feedAdapter.addItems(model.getFeeds());
                setViewState(64);
                // Empty pages are not added to the play queue. Non-empty ones go under the
                // player's current refresh id, so the queue follows what is shown.
                if (ListUtils.isNotEmpty(model.getFeeds())) {
                    PlayListController.getInstance().appendModels(getPlayer().getRefreshId(), model.getFeeds());
                }
            }
        }
        // A null model counts as having no more pages.
        feedAdapter.setLoadMoreState(model != null && model.hasMore() ? LoadMoreState.IDLE : LoadMoreState.End);
    }

    @Override
    protected View createContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.recycler_view_only, container, false);
        // channelId serves as both page title and channel in the tracking info, and is what the
        // presenter receives.
        channelId = getString(R.string.track_profile_recent_list_page_title);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        TrackInfo trackInfo = new TrackInfo();
        trackInfo.setPageTitle(channelId);
        trackInfo.setChannel(channelId);
        trackInfo.setReferrer("");
        trackInfo.setUrl("");
        feedAdapter = new FeedAdapterV2(getContext(), new FeedHolderFactory(), getPlayer(), trackInfo);
        // The "/recent" path goes both into the adapter's source info and to VideoStreamHelper
        // together with subChannelId.
        feedAdapter.setSourceInfo(channelId, "/recent");
        VideoStreamHelper.INSTANCE.registerAdapter(feedAdapter, subChannelId, "/recent", "", "", "");
        feedAdapter.setLoadMoreListener(this);
        feedAdapter.setLoadMoreCallback(this);
        recyclerView.setAdapter(feedAdapter);
        return view;
    }

    @Override
    protected void onReuseContentView(@NonNull LayoutInflater inflater, @Nullable View view, @Nullable Bundle savedInstanceState) {
        // On reuse, the existing adapter is redrawn instead of rebuilding views.
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }


    public static RecentPlayListFragment newInstance(Bundle extras) {
        RecentPlayListFragment fragment = new RecentPlayListFragment();
        fragment.setArguments(extras);
        return fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Empty-state text and image are set here, after the content view exists.
        setEmptyTips(R.string.no_recent_list_title, R.string.no_recent_list_subTitle);
        setEmptyImage(R.drawable.icon_empty_like);
    }

    @Override
    protected void onUserVisibleChanged(boolean userVisibleHint, boolean firstVisibleToUser) {
        super.onUserVisibleChanged(userVisibleHint, firstVisibleToUser);
        // Only the first time the page becomes visible starts an automatic refresh.
        if (firstVisibleToUser) {
            findPresenter(RecentPlayListPresenter.class).loadRecentList(channelId, true);
        }
    }

    public void clearRecentList() {
        // This asks the presenter to clear the recent list rather than reload it.
        findPresenter(RecentPlayListPresenter.class).clearRecentList();
    }

    @Override
    protected MvpPresenter[] onCreatePresenters() {
        return new MvpPresenter[]{new RecentPlayListPresenter(this)};
    }

    @Override
    protected String getPageName() {
        return "RecentPlayListFragment";
    }

    @Override
    public void onRetry() {
        // The footer retry reloads the next page, not the whole list.
        onLoadMore();
    }
}
