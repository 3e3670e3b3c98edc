/*
 * Shows one channel's songs as a paged feed and can start playback of them. onCreate reads the
 * newInstance arguments, builds the FeedAdapterV2 and registers this fragment for paging and
 * retry. Loads go through the single ChannelMusicPresenter on first visibility, on visibility
 * changes, on retry and on load-more. Results come back through setSongs, which replaces the list
 * under a new play-list refresh id, and appendSongs, which adds a page and extends the play list
 * under that same id.
 */
package com.albevo.player.v2.ui.musiclibrary;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.model2.ChannelDetail;
import util.ListUtils;
import app.util4.ScreenUtils;
import feed.FeedPage;
import app.model.SourceSlot;
import app.songlist.ChannelMusicPresenter;
import app.songlist.ChannelMusicView;

import com.albevo.fm.R;
import com.albevo.player.manager.musicV2.PlayCounter;
import com.albevo.player.manager.musicV2.PlayListController;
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

import java.util.List;

public class MusicLibraryFragment2 extends AbstractFeedFragment implements ChannelMusicView, LoadMoreListener, RetryListener {

    private static final String ARG_ID = "id";
    private static final String ARG_TITLE = "title";
    private static final String ARG_IS_PLAY = "isPlay";

    public static MusicLibraryFragment2 newInstance(String id,
                                                    String title,
                                                    boolean isPlay) {
        MusicLibraryFragment2 fragment = new MusicLibraryFragment2();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_ID, id);
        bundle.putString(ARG_TITLE, title);
        bundle.putBoolean(ARG_IS_PLAY, isPlay);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Sent with every song and detail request; it stays empty when there are no arguments, because
     * onCreate returns before reading it.
     */
    private String musicId = "";
    /**
     * From the isPlay argument; while true, every non-null setSongs result tries to open the play
     * list, and nothing here resets it.
     */
    private boolean playOnLoad;

    /**
     * Failure path shared by both loads. With items shown, content stays, and only a failed next
     * page sets the footer to ERROR for retry. With nothing shown, the error screen appears. So a
     * failed page two over 20 items keeps the list with an ERROR footer, while a failed first load
     * with 0 items gives STATE_ERROR.
     */
    private void showLoadError(boolean isRefresh) {
        if (feedAdapter.getContentItemCount() > 0) {
            switchState(STATE_CONTENT);
            if (!isRefresh) {
                feedAdapter.setLoadMoreState(LoadMoreState.ERROR);
            }
        } else {
            switchState(STATE_ERROR);
        }
    }

    @Override
    public void onVisibilityChanged(boolean isFromTop) {
        super.onVisibilityChanged(isFromTop);
        // Offline, only a toast is shown and the content state set; no request is sent.
        if (!NetworkUtils.isConnected(getContext())) {
            ToastUtils.show(getContext(), R.string.http_load_failed);
            switchState(STATE_CONTENT);
            return;
        }
        // Reloads from the first page (true, where onLoadMore passes false) together with the
        // channel detail.
        findPresenter(ChannelMusicPresenter.class).loadChannelSongs(
                channelId,
                true,
                musicId
        );
        findPresenter(ChannelMusicPresenter.class).loadChannelDetail(musicId);
    }

    @Override
    public void onRetry2() {
        // Shows the loading state first, then repeats the same first-page and detail requests.
        switchState(STATE_LOADING);
        findPresenter(ChannelMusicPresenter.class).loadChannelSongs(
                channelId,
                true,
                musicId
        );
        findPresenter(ChannelMusicPresenter.class).loadChannelDetail(musicId);
    }

    @Override
    public void appendSongs(FeedPage data) {
        if (null == data) {
            showLoadError(false);
            return;
        }
        if (ListUtils.isNotEmpty(data.getFeeds())) {
            List<SourceSlot> list = data.getFeeds();
            feedAdapter.addItems(list);
            switchState(STATE_CONTENT);
            // Extends the active play list under the refresh id that setSongs gave the player, so
            // playback can run on into the new items.
            PlayListController.getInstance().appendModels(getPlayer().getRefreshId(), data.getFeeds());
        }
        // Also runs for an empty page, so a page with no feeds and hasMore false still ends
        // paging.
        feedAdapter.setLoadMoreState(data.isHasMore() ? LoadMoreState.IDLE : LoadMoreState.End);
    }

    @Override
    public void setSongs(FeedPage data) {
        if (null == data) {
            showLoadError(true);
            return;
        }
        if (ListUtils.isNotEmpty(data.getFeeds())) {
            // A fresh refresh id marks a new list; appendSongs later extends the play list under
            // it.
            getPlayer().setRefreshId(String.valueOf(PlayCounter.getInstance().nextId()));
            feedAdapter.setItems(data.getFeeds());
            switchState(STATE_CONTENT);
        } else {
            switchState(STATE_EMPTY);
        }
        feedAdapter.setLoadMoreState(data.isHasMore() ? LoadMoreState.IDLE : LoadMoreState.End);

        // Start playing the loaded list from the current offset when requested
        if (playOnLoad) {
            // Playback starts at the adapter's total offset, handing over only the items from
            // there with start index 0. With 12 items and offset 2, the player gets the 10 items
            // from index 2 and begins on items[2].
            int offset = feedAdapter.getTotalOffset();
            List<SourceSlot> orders = feedAdapter.getItems();
            // Skipped when ListUtils does not accept the offset as an index of the list.
            if (ListUtils.isValidIndex(orders, offset)) {
                PlayListController.getInstance().openPlayList(
                        channelId,
                        channelId,
                        feedState.getRefreshId(),
                        orders.subList(offset, orders.size()),
                        0,
                        orders.get(offset),
                        "",
                        ""
                );
            }
        }
    }

    @Override
    public void showChannelDetail(ChannelDetail detailModel) {
        // Detail is used only when the host is MusicRankActivity.
        if (getActivity() instanceof MusicRankActivity) {
            MusicRankActivity parent = (MusicRankActivity) getActivity();
            parent.bindRankInfo(detailModel);
        }
    }

    @Override
    protected View createContentView(@NonNull LayoutInflater inflater,
                                       @Nullable ViewGroup container,
                                       @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.recycler_view_only, container, false);
        recyclerView = contentView.findViewById(R.id.recyclerView);
        recyclerView.setPadding(0, 0, 0, ScreenUtils.dpToPx(40.0F));
        // Uses the adapter built in onCreate, which the fragment lifecycle runs before view
        // creation.
        recyclerView.setAdapter(feedAdapter);
        return contentView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() == null) {
            return;
        }
        musicId = getArguments().getString(ARG_ID);
        // The title argument becomes channelId, used for requests, tracking and playback, and is
        // copied to subChannelId.
        channelId = getArguments().getString(ARG_TITLE);
        playOnLoad = getArguments().getBoolean(ARG_IS_PLAY);
        subChannelId = channelId;
        TrackInfo params = new TrackInfo();
        params.setPageTitle(channelId);
        params.setChannel("");
        params.setReferrer("");
        params.setUrl("");
        feedAdapter = new FeedAdapterV2(
                getActivity(),
                new FeedHolderFactory(),
                getPlayer(),
                params);
        feedAdapter.setLoadMoreListener(this);
        feedAdapter.setLoadMoreCallback(this);
    }

    @Override
    protected void onUserVisibleChanged(boolean isVisibleToUser, boolean isFirstVisibleToUser) {
        super.onUserVisibleChanged(isVisibleToUser, isFirstVisibleToUser);
        // Only the first time the page becomes visible to the user does it trigger the first-page
        // and detail loads.
        if (isFirstVisibleToUser) {
            findPresenter(ChannelMusicPresenter.class).loadChannelSongs(
                    channelId,
                    true,
                    musicId
            );
            findPresenter(ChannelMusicPresenter.class).loadChannelDetail(musicId);
        }
    }

    @Override
    public void onLoadMore() {
        findPresenter(ChannelMusicPresenter.class).loadChannelSongs(
                channelId,
                false,
                musicId
        );
    }

    @Override
    protected MvpPresenter[] createPresenters() {
        return new MvpPresenter[]{
                new ChannelMusicPresenter(this)
        };
    }

    /**
     * A footer retry repeats only the next-page request, unlike onRetry2, which reloads
     * everything.
     */
    @Override
    public void onRetry() {
        onLoadMore();
    }

}
