/*
 * Shows one paged profile tab, chosen by the menuId and uid arguments. The arguments are read when
 * the content view is created, but the adapter is attached and the first page requested only on
 * first visibility. UserListPresenter returns pages through onItemToggled and failures through
 * onToggled, and both set the view state and the load-more footer. A refresh with content can
 * start playback from the first content item. Later pages are appended to both the adapter and the
 * play queue.
 */
package com.albevo.player.mine.profile.ui.fragment;

import util.ListUtils;
import util.StringUtils;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.model.SourceSlot;

import com.albevo.fm.R;
import com.albevo.player.kyplayer.PlayerFacade;
import com.albevo.player.main.svideo.helper.VideoStreamHelper;
import com.albevo.player.manager.musicV2.PlayCounter;
import com.albevo.player.manager.musicV2.PlayListController;
import com.albevo.player.mine.login.presenter.UserListPresenter;
import com.albevo.player.services.base.NetworkUtils;
import com.albevo.player.v2.third.track.TrackInfo;
import com.albevo.player.v2.ui.followlisten.player.FollowListenPlayer;
import com.albevo.player.v2.ui.modules.music.feedv2.AbstractFeedFragment;
import com.albevo.player.v2.ui.modules.music.feedv2.adapter.FeedAdapterV2;
import com.albevo.player.v2.ui.modules.music.feedv2.holder.FeedHolderFactory;
import com.lanrenex.toolkits.android.toast.ToastUtils;
import com.lanrenex.ui.app.mvp.MvpPresenter;
import com.lanrenex.ui.widgets.recycler.modules.loadmore.LoadMoreListener;
import com.lanrenex.ui.widgets.recycler.modules.loadmore.LoadMoreState;
import com.lanrenex.ui.widgets.recycler.modules.loadmore.RetryListener;

import feed.FeedPage;

import java.util.List;

import profile.ToggleCallback;

/**
 * Profile 列表
 */
public class ProfileFeedFragment extends AbstractFeedFragment implements
        ToggleCallback, LoadMoreListener, RetryListener {

    private String menuId;
    private String userName;
    private boolean isAutoPlay;
    public String pageTag = "OtherProfileDetailSubFragment";

    /**
     * Presenter params and the user name are set only when arguments exist. A missing name falls
     * back to the "unknown source" string, which is later used in the works source label.
     */
    private void initFromArguments() {
        String uid = "";
        Bundle arguments = getArguments();
        if (arguments != null) {
            menuId = arguments.getString("menuId");
            uid = arguments.getString("uid");
            userName = arguments.getString("userName");
            if (StringUtils.isEmpty(userName)) {
                userName = getString(R.string.new_play_control_profile_work_source_unknown);
            }
            isAutoPlay = arguments.getBoolean("isAutoPlay", false);
            findPresenter(UserListPresenter.class).setParams(uid, menuId);
        }
        // Only "like" and "works" get a sub-channel and empty-state text. Any other menu id keeps
        // 0 for the text and the inherited sub-channel.
        int empty = 0;
        if (StringUtils.isEqual("like", menuId)) {
            subChannelId = getString(R.string.track_other_profile_liked_page_title);
            empty = R.string.no_like_title;
        } else if (StringUtils.isEqual("works", menuId)) {
            subChannelId = getString(R.string.track_other_profile_posted_music_page_title);
            empty = R.string.no_profile_music_title;
        }
        channelId = getString(R.string.track_other_profile_page_title);
        setEmptyImage(R.drawable.icon_empty_like);
        setEmptyTips(empty, 0);

        TrackInfo trackInfo = new TrackInfo();
        trackInfo.setPageTitle(channelId);
        trackInfo.setChannel(subChannelId);
        trackInfo.setReferrer("");
        trackInfo.setUrl("");

        // Created here but attached to the RecyclerView only in onUserVisibleChanged.
        feedAdapter = new FeedAdapterV2(getContext(), new FeedHolderFactory(), getPlayer(), trackInfo);
        if (StringUtils.isEqual("works", menuId)) {
            // Works items carry a source label and a link back to this profile, for example
            // "/profile?uid=42".
            feedAdapter.setSourceInfo(getString(R.string.new_play_control_profile_work_source, userName), "/profile?uid=" + uid);
        }
        VideoStreamHelper.Companion.bindSource(feedAdapter, subChannelId, "/profile", uid, menuId, userName);
    }

    /**
     * The keys must match those read in initFromArguments.
     */
    public static ProfileFeedFragment newInstance(String username, String uid, String menuID, boolean isAutoPlay) {
        ProfileFeedFragment profileFeedFragment = new ProfileFeedFragment();
        Bundle bundle = new Bundle();
        bundle.putString("menuId", menuID);
        bundle.putString("uid", uid);
        bundle.putString("userName", username);
        bundle.putBoolean("isAutoPlay", isAutoPlay);
        profileFeedFragment.setArguments(bundle);
        return profileFeedFragment;
    }

    @Override
    public void onVisibilityChanged(boolean isFromTop) {
        super.onVisibilityChanged(isFromTop);
        // Offline, the list shows the same state code used after content loads, and no request is
        // made.
        if (!NetworkUtils.isConnected(getContext())) {
            ToastUtils.showToast(getContext(), R.string.http_load_failed);
            showState(64);
            return;
        }
        findPresenter(UserListPresenter.class).loadList(subChannelId, isFromTop);
    }

    @Override
    public void onRetry2() {
        showState(4);
        findPresenter(UserListPresenter.class).loadList(subChannelId, true);
    }

    @Override
    public void onToggled(boolean isRefresh) {
        // A failure with items already shown keeps them. Only a failed load-more marks the footer
        // as ERROR. A failure with no items switches to state 32.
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
    public void onItemToggled(FeedPage model, boolean isRefresh) {
        if (model == null) {
            return;
        }
        if (isRefresh) {
            // A refresh replaces the items. When it brings content, a new refresh id from
            // PlayCounter tags the play session.
            feedAdapter.setItems(model.getFeeds());
            if (ListUtils.isNotEmpty(model.getFeeds())) {
                getPlayer().setRefreshId(String.valueOf(PlayCounter.getInstance().nextId()));
                if (isAutoPlay && !PlayerFacade.getInstance().isPlaying() && !FollowListenPlayer.Companion.getInstance().isActive()) {
                    // Playback starts at getTotalOffset() and skips the items before it. For
                    // example, with offset 1 and 10 items, the queue gets the last 9, starting at
                    // its first entry.
                    int index = feedAdapter.getTotalOffset();
                    List<SourceSlot> items = feedAdapter.getItems();
                    if (ListUtils.isValidIndex(items, index)) {
                        PlayListController.getInstance().openPlayList(
                                channelId,
                                subChannelId,
                                feedState.getRefreshId(),
                                items.subList(index, items.size()),
                                0,
                                items.get(index),
                                feedAdapter.getShowSource(),
                                feedAdapter.getJumpUrl());
                    }

                }
                showState(64);
            } else {
                showState(16);
            }
        } else {
            // Load-more appends to the adapter and to the playlist under the player's current
            // refresh id, so an open queue continues with the new page.
            feedAdapter.addItems(model.getFeeds());
            showState(64);
            if (ListUtils.isNotEmpty(model.getFeeds())) {
                PlayListController.getInstance().appendModels(
                        getPlayer().getRefreshId(),
                        model.getFeeds()
                );
            }
        }

        // An empty list gets no load-more listeners. The footer goes IDLE while the server reports
        // more pages and End otherwise.
        feedAdapter.setLoadMoreListener(ListUtils.isEmpty(feedAdapter.getItems()) ? null : this);
        feedAdapter.setLoadMoreCallback(ListUtils.isEmpty(feedAdapter.getItems()) ? null : this);
        feedAdapter.setLoadMoreState(model.isHasMore() ? LoadMoreState.IDLE : LoadMoreState.End);
    }

    @Override
    protected View createContentView(@NonNull LayoutInflater inflater,
                                       @Nullable ViewGroup container,
                                       @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(
                R.layout.recycler_view_only,
                container, false);
        recyclerView = view.findViewById(R.id.recyclerView);
        // Reading the arguments here means presenter params and the adapter exist before the first
        // visibility callback.
        initFromArguments();
        return view;
    }

    @Override
    protected void onReuseContentView(@NonNull LayoutInflater inflater,
                                 @Nullable View contentView,
                                 @Nullable Bundle savedInstanceState) {
        // A reused view keeps its adapter, so rebinding is enough to refresh the rows.
        if (recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (feedAdapter != null) {
            // Detaches this fragment from the adapter so load-more callbacks cannot reach it after
            // destruction.
            feedAdapter.setLoadMoreListener(null);
            feedAdapter.setLoadMoreCallback(null);
        }
    }

    @Override
    protected void onUserVisibleChanged(boolean visibleToUser, boolean firstVisibleToUser) {
        super.onUserVisibleChanged(visibleToUser, firstVisibleToUser);
        // The adapter is attached and the first page requested only on first visibility, so hidden
        // tabs cost no request.
        if (firstVisibleToUser) {
            recyclerView.setAdapter(feedAdapter);
            findPresenter(UserListPresenter.class).loadList(subChannelId, true);
        }
    }

    @Override
    protected boolean showLoadingOnFirstLoad() {
        return false;
    }

    @Override
    public void onLoadMore() {
        // isRefresh false asks for the next page, which onItemToggled then appends.
        findPresenter(UserListPresenter.class).loadList(subChannelId, false);
    }

    @Override
    protected MvpPresenter[] createPresenters() {
        return new MvpPresenter[]{new UserListPresenter(this)};
    }

    @Override
    protected String getFragmentName() {
        return "OtherProfileDetailSubFragment";
    }

    @Override
    public void onRetry() {
        // The footer's retry re-requests only the next page.
        onLoadMore();
    }
}
