/*
 * Fragment that searches for users by keyword and shows the results in a paged list.
 * bindRecyclerView reads keyword, title, channel and source from the arguments, builds a
 * SearchUserAdapter with this fragment as its CountProvider, and attaches a scroll tracker.
 * Results come from the SearchUsersPresenter, started when the page becomes visible or more is
 * requested, or from deliverResult, which hands over a combined result and a new keyword.
 * onDataLoaded replaces the list on a refresh, appends otherwise, and sets the footer state from
 * hasMore, while isLoading marks a running refresh for getCount.
 */
package com.albevo.player.main.search.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import app.search.CountProvider;
import app.search.RefreshListener;
import app.search.SearchCallback;

import com.albevo.fm.R;
import com.albevo.player.main.search.presenter.SearchUsersPresenter;
import com.albevo.player.main.search.ui.adapter.SearchUserAdapter;
import com.albevo.player.main.svideo.helper.VideoStreamHelper;
import com.albevo.player.services.base.NetworkUtils;
import com.albevo.player.track.SensorsTracker;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.third.track.TrackScrollListener;
import com.albevo.player.v2.ui.common.CommonListPresenter;
import com.albevo.player.v2.ui.common.FeedFragment;
import com.lanrenex.base.compass.RouteBuilder;
import com.lanrenex.toolkits.android.toast.ToastUtils;
import com.lanrenex.ui.app.mvp.MvpPresenter;
import com.lanrenex.ui.widgets.recycler.BaseRecyclerAdapter;
import com.lanrenex.ui.widgets.recycler.modules.loadmore.LoadMoreState;

import org.json.JSONException;
import org.json.JSONObject;

import model2.HomeData;
import model2.UserPage;
import ui.contract.DataView;
import util.ListUtils;

public class SearchResultFragment extends FeedFragment<UserPage> implements SearchCallback, DataView, RefreshListener, CountProvider {
    protected SearchUserAdapter searchAdapter;
    private final TrackScrollListener scrollListener = new TrackScrollListener(this);
    private String title, channel;
    private String keyWord, keyWordSource;
    public static final String KEY_WORD = "keyWord";
    public static final String KEY_WORD_SOURCE = "keyWordSource";
    /**
     * These key strings are written by newInstance and read back by bindRecyclerView and
     * SearchUserAdapter.
     */
    public static final String KEY_TITLE = "keyTitle";
    public static final String KEY_CHANNEL = "keyChannel";

    /**
     * Set in onRefreshStart and cleared on refresh success, refresh failure and load-more failure;
     * only getCount reads it.
     */
    private boolean isLoading;

    private void openFeedback() {
        if (!isPageReady() || getContext() == null) {
            return;
        }
        new RouteBuilder(
                getContext(), "/setting/feedback")
                .withParam("fromPage", getResources().getString(R.string.track_search_page_title))
                .navigate();
        TrackHelper.trackSearchClick(keyWord,
                keyWordSource,
                getCount(),
                getString(R.string.track_search_type_button),
                channel,
                0,
                "",
                "",
                getString(R.string.track_element_search_feedback),
                VideoStreamHelper.Companion.getRemarks(getContext()),
                title,
                "");
    }

    /**
     * Nothing is loaded at creation; the search starts once the fragment becomes visible.
     */
    public static SearchResultFragment newInstance(String title, String channel, String keyWord, String keyWordSource) {
        SearchResultFragment fragment = new SearchResultFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_WORD, keyWord);
        bundle.putString(KEY_CHANNEL, channel);
        bundle.putString(KEY_TITLE, title);
        bundle.putString(KEY_WORD_SOURCE, keyWordSource);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * A JSONException is only printed, and the event is still sent with whatever properties were
     * put before it.
     */
    private void trackSearch(String keyword, String keyWordSource, String channel, boolean isSuccess) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key_word", keyword);
            jsonObject.put("word_source", keyWordSource);
            jsonObject.put("is_success", isSuccess);
            jsonObject.put("channel", channel);
            jsonObject.put("page_title", getString(R.string.track_search_page_title));
            jsonObject.put("remarks", VideoStreamHelper.Companion.getRemarks(getContext()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SensorsTracker.trackEvent(getResources().getString(R.string.track_element_search),
                jsonObject);
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        // Every time the page turns visible a fresh search runs; calls for a hidden page do
        // nothing.
        if (!visible) {
            return;
        }
        // When offline it shows a toast and state 64, starts no search and records no tracking.
        if (!NetworkUtils.isConnected(getContext())) {
            ToastUtils.show(getContext(), R.string.http_load_failed);
            showState(64);
            return;
        }
        // Tracking comes before the request, so it is recorded regardless of how the search ends.
        trackPullRefresh(title, channel);
        findPresenter(SearchUsersPresenter.class).searchUsers(keyWord, true);
    }

    @Override
    public void deliverResult(HomeData searchCombine, String keyword, String keyWordSource) {
        // Takes the caller's keyword and source but keeps the current title and channel, and
        // rebuilds the adapter's bundle so its click events report the new keyword.
        keyWord = keyword;
        this.keyWordSource = keyWordSource;
        if (searchAdapter != null) {
            Bundle bundle = new Bundle();
            bundle.putString(KEY_WORD, keyWord);
            bundle.putString(KEY_TITLE, title);
            bundle.putString(KEY_CHANNEL, channel);
            bundle.putString(KEY_WORD_SOURCE, keyWordSource);
            searchAdapter.updateFromBundle(bundle);
        }

        // searchCombine must be non-null; the user model is stored in the presenter before it is
        // rendered as a refresh.
        UserPage model = searchCombine.getUsersModel();
        findPresenter(SearchUsersPresenter.class).setUsersModel(model);
        onDataLoaded(model, true);
    }

    @Override
    public void onRefresh() {
        if (!isPageReady()) {
            return;
        }
        // Does nothing until the page is ready, then only switches to state 4; no request is made
        // here.
        showState(4);
    }

    @Override
    public void onLoadMoreFailed(Throwable error) {
        super.onLoadMoreFailed(error);
        isLoading = false;
    }

    @Override
    public void bindRecyclerView(View root) {
        // The adapter is created here, and onDataLoaded uses searchAdapter without a null check,
        // so it relies on this having run with non-null arguments.
        super.bindRecyclerView(root);
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        keyWord = bundle.getString(KEY_WORD);
        title = bundle.getString(KEY_TITLE);
        channel = bundle.getString(KEY_CHANNEL);
        keyWordSource = bundle.getString(KEY_WORD_SOURCE);
        searchAdapter = new SearchUserAdapter(getContext(), bundle, this);
        getRecyclerView().setAdapter(searchAdapter);
        // The scroll tracker gets title and channel only here, and deliverResult does not update
        // it.
        scrollListener.setPageInfo(title, channel);
        getRecyclerView().addOnScrollListener(scrollListener);
    }

    @Override
    protected void onDataLoaded(UserPage model, boolean isRefresh) {
        // Empty or null data on a refresh records an unsuccessful search, clears the list and
        // shows state 16; on a later page it is ignored and the footer state is left as it was.
        if (model == null || ListUtils.isEmpty(model.getUserList())) {
            if (isRefresh) {
                trackSearch(keyWord, keyWordSource, channel, false);
                searchAdapter.clearItems();
                showState(16);
            }
            return;
        }

        if (isRefresh) {
            showState(64);
            trackSearch(keyWord, keyWordSource, channel, true);
            searchAdapter.setItems(model.getUserList());
            // Load-more hooks are attached only on a refresh and only if the subclass allows
            // paging.
            if (allowLoadMore()) {
                searchAdapter.setLoadMoreListener(this);
                searchAdapter.setLoadMoreCallback(this);
            }
        } else {
            searchAdapter.addItems(model.getUserList());
        }
        // Runs for both refresh and append: hasMore true gives IDLE, false gives End.
        if (model.isHasMore()) {
            searchAdapter.setLoadMoreState(LoadMoreState.IDLE);
        } else {
            searchAdapter.setLoadMoreState(LoadMoreState.End);
        }
    }

    // 2 while a refresh is running, 1 when results are shown, 0 when the list is empty
    @Override
    public int getCount() {
        if (isLoading) {
            return 2;
        }
        if (getRecyclerView().getAdapter() instanceof BaseRecyclerAdapter
                && ((BaseRecyclerAdapter) getRecyclerView().getAdapter()).getContentItemCount() != 0) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setEmptyTips(0, R.string.search_user_feedback);
    }


    @Override
    public void onRefreshStart() {
        super.onRefreshStart();
        isLoading = true;
    }

    @Override
    protected boolean isFirstLoadEnabled() {
        return false;
    }

    @Override
    protected CommonListPresenter getPresenter() {
        return findPresenter(SearchUsersPresenter.class);
    }

    @Override
    public void onLoadMore() {
        findPresenter(SearchUsersPresenter.class).searchUsers(keyWord, false);
    }

    @Override
    public void onRefreshSuccess(UserPage model) {
        // isLoading is cleared before rendering, so from here on getCount no longer reports 2.
        isLoading = false;
        onDataLoaded(model, true);
    }

    @Override
    public void onRefreshFailed(Throwable error) {
        super.onRefreshFailed(error);
        isLoading = false;
    }

    /**
     * Subclass hook: returning false keeps the load-more hooks detached after a refresh.
     */
    protected boolean allowLoadMore() {
        return true;
    }

    @Override
    protected MvpPresenter[] createPresenters() {
        // The single SearchUsersPresenter created here is the one findPresenter returns
        // throughout.
        return new MvpPresenter[]{new SearchUsersPresenter(this)};
    }
}
