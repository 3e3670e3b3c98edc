/*
 * Shows one music category as a paged feed list and keeps the player's play list in step with what
 * has been loaded. A single MusicCategoryPresenter, built from the type and sign arguments, loads
 * the pages. The first refresh starts the first time the page becomes visible, and later pages
 * come from the adapter's load-more callback. Results arrive in showCategories, which fills the
 * adapter, picks the page state and sets the load-more footer. Failures arrive in finishLoading.
 */
package com.albevo.player.v2.ui.musiclibrary;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.albevo.fm.R;
import com.albevo.player.manager.musicV2.PlayCounter;
import com.albevo.player.manager.musicV2.PlayListController;
import com.albevo.player.services.base.NetworkUtils;
import com.albevo.player.v2.business.common.PagedListState;
import com.albevo.player.v2.third.track.TrackInfo;
import com.albevo.player.v2.ui.modules.music.feedv2.AbstractFeedFragment;
import com.albevo.player.v2.ui.modules.music.feedv2.adapter.FeedAdapterV2;
import com.albevo.player.v2.ui.modules.music.feedv2.holder.FeedHolderFactory;
import com.lanrenex.toolkits.android.toast.ToastUtils;
import com.lanrenex.ui.app.mvp.MvpPresenter;
import com.lanrenex.ui.widgets.recycler.modules.loadmore.LoadMoreListener;
import com.lanrenex.ui.widgets.recycler.modules.loadmore.LoadMoreState;
import com.lanrenex.ui.widgets.recycler.modules.loadmore.RetryListener;

import app.util4.ScreenUtils;

import feed.FeedPage;

import model2.MusicPage;

import app.songlist.CategoryListView;
import app.songlist.MusicCategoryPresenter;

import util.ListUtils;

public class MusicFeedFragment extends AbstractFeedFragment
        implements CategoryListView, LoadMoreListener, RetryListener {

    private static final String TYPE_KEY = "TYPE";
    private static final String SIGN_KEY = "SIGN";
    private static final String NAME_KEY = "NAME";
    /**
     * Filled from the arguments in createPresenters and read in onCreate as the tracking channel.
     */
    private String sign = "";

    /**
     * Puts the name, type and sign into the arguments bundle; createPresenters and onCreate read
     * them back under the same keys.
     */
    public static MusicFeedFragment newInstance(String sign, String name, String type) {
        MusicFeedFragment musicFeedFragment = new MusicFeedFragment();
        Bundle bundle = new Bundle();
        bundle.putString(NAME_KEY, name);
        bundle.putString(TYPE_KEY, type);
        bundle.putString(SIGN_KEY, sign);
        musicFeedFragment.setArguments(bundle);
        return musicFeedFragment;
    }

    @Override
    protected MvpPresenter[] createPresenters() {
        if (getArguments() == null) {
            return null;
        }
        String type = getArguments().getString(TYPE_KEY);
        sign = getArguments().getString(SIGN_KEY);
        return new MvpPresenter[]{
                new MusicCategoryPresenter(type, sign, this)
        };
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() == null) {
            return;
        }
        String name = getArguments().getString(NAME_KEY);
        TrackInfo trackInfo = new TrackInfo();
        trackInfo.setPageTitle(name);
        // The channel is the sign field, which only createPresenters sets; until then the field
        // keeps its initial value.
        trackInfo.setChannel(sign);
        trackInfo.setReferrer("");
        trackInfo.setUrl("");
        feedAdapter = new FeedAdapterV2(getActivity(), new FeedHolderFactory(), getPlayer(), trackInfo);
        // The fragment registers itself twice: as the load-more listener, which reaches
        // onLoadMore, and as the load-more callback.
        feedAdapter.setLoadMoreListener(this);
        feedAdapter.setLoadMoreCallback(this);
    }

    @Override
    protected View createContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.recycler_view_only, container, false);
        recyclerView = contentView.findViewById(R.id.recyclerView);
        // Adds 40 dp of bottom padding, converted to pixels for the current screen.
        recyclerView.setPadding(0, 0, 0, ScreenUtils.dpToPx(40f));
        recyclerView.setAdapter(feedAdapter);
        return contentView;
    }

    @Override
    protected void onUserVisibleChanged(boolean isVisibleToUser, boolean isFirstVisible) {
        super.onUserVisibleChanged(isVisibleToUser, isFirstVisible);
        // Loading waits until the page is first shown, so a tab that is never opened makes no
        // request; later shows do not reload here.
        if (isFirstVisible) {
            findPresenter(MusicCategoryPresenter.class)
                    .loadPage(true);
        }
    }

    @Override
    public void onVisibilityChanged(boolean refresh) {
        super.onVisibilityChanged(refresh);
        // When offline, no request is made: a toast reports the failure and the page switches to
        // its content state with whatever items it already has.
        if (!NetworkUtils.isConnected(getContext())) {
            ToastUtils.showToast(getContext(), R.string.http_load_failed);
            switchState(STATE_CONTENT);
            return;
        }
        findPresenter(MusicCategoryPresenter.class)
                .loadPage(refresh);
    }

    @Override
    public void showCategories(PagedListState model, boolean isRefresh) {
        if (model instanceof MusicPage) {
            MusicPage musicPage = (MusicPage) model;
            if (isRefresh) {
                if (ListUtils.isNotEmpty(musicPage.getRows())) {
                    // A new refresh id comes from PlayCounter only when the refreshed page has
                    // rows; an empty refresh keeps the player's previous id.
                    getPlayer().setRefreshId(String.valueOf(PlayCounter.getInstance().nextId()));
                }
                feedAdapter.setItems(musicPage.getRows());
                switchState(ListUtils.isEmpty(musicPage.getRows()) ? 16
                        : 64);
            } else {
                // A load-more appends to the list and to the play list under the current refresh
                // id, so all pages loaded after one refresh share that id.
                feedAdapter.addItems(musicPage.getRows());
                switchState(STATE_CONTENT);
                PlayListController.getInstance().appendModels(getPlayer().getRefreshId(), musicPage.getRows());
            }
        } else if (model instanceof FeedPage) {
            FeedPage feedPage = (FeedPage) model;
            if (isRefresh) {
                if (ListUtils.isNotEmpty(feedPage.getFeeds())) {
                    getPlayer().setRefreshId(String.valueOf(PlayCounter.getInstance().nextId()));
                }
                feedAdapter.setItems(feedPage.getFeeds());
                switchState(ListUtils.isEmpty(feedPage.getFeeds()) ? 16
                        : 64);
            } else {
                feedAdapter.addItems(feedPage.getFeeds());
                switchState(STATE_CONTENT);
                PlayListController.getInstance().appendModels(getPlayer().getRefreshId(), feedPage.getFeeds());
            }
        }
        // Runs for both page types: the footer returns to IDLE while the model reports more pages,
        // and goes to End otherwise.
        feedAdapter.setLoadMoreState(model.isHasMore() ? LoadMoreState.IDLE
                : LoadMoreState.End);
    }

    @Override
    public void onLoadMore() {
        findPresenter(MusicCategoryPresenter.class).loadPage(false);
    }

    @Override
    public void onRetry() {
        // A retry repeats the request for the next page rather than refreshing.
        onLoadMore();
    }

    @Override
    public void onReload() {
        // A full reload shows the loading state and asks for the first page again.
        switchState(STATE_LOADING);
        findPresenter(MusicCategoryPresenter.class).loadPage(true);
    }

    @Override
    public void finishLoading(boolean refresh) {
        // Keeps what is already shown when the adapter has items, and for a failed load-more
        // switches the footer to ERROR; with no items at all the page shows the error state.
        if (feedAdapter.getContentItemCount() > 0) {
            switchState(STATE_CONTENT);
            if (!refresh) {
                feedAdapter.setLoadMoreState(LoadMoreState.ERROR);
            }
        } else {
            switchState(STATE_ERROR);
        }
    }
}
