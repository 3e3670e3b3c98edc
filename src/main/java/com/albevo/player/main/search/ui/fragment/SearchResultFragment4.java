/*
 * Search result tab that lists ring results through a SearchRingPresenter. Each time the tab
 * becomes visible it checks the network and asks the presenter for the keyword with a true flag.
 * onLoadMore asks again with a false flag. deliverResult takes a combined result produced
 * elsewhere, updates the keywords, hands the ring page to the presenter and shows it.
 * bindRecyclerView reads the channel and keyword from the arguments and gives the adapter to
 * VideoStreamHelper, with a path chosen by video stream mode.
 */
package com.albevo.player.main.search.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.albevo.fm.R;
import com.albevo.player.main.search.presenter.SearchRingPresenter;
import com.albevo.player.main.svideo.helper.VideoStreamHelper;
import com.albevo.player.services.base.NetworkUtils;
import com.albevo.player.v2.ui.common.CommonListPresenter;
import com.lanrenex.toolkits.android.toast.ToastUtils;
import com.lanrenex.ui.app.mvp.MvpPresenter;

import model2.HomeData;
import model2.MusicPage;

public class SearchResultFragment4 extends BaseSearchFragment {

    /**
     * The four values are stored under fixed keys. bindRecyclerView reads "channel" and "keyWord"
     * back under the same names.
     */
    public static SearchResultFragment4 newInstance(String pageTitle, String channel, String keyWord, String keyWordSource) {
        SearchResultFragment4 fragment = new SearchResultFragment4();
        Bundle args = new Bundle();
        args.putString("title", pageTitle);
        args.putString("channel", channel);
        args.putString("keyWord", keyWord);
        args.putString("keyWordSource", keyWordSource);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onVisibilityChanged(boolean visibleToUser) {
        super.onVisibilityChanged(visibleToUser);
        if (!visibleToUser) {
            return;
        }
        // Without a network no search is sent. A toast and state 64 are shown instead, and this
        // repeats each time the tab becomes visible.
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            ToastUtils.show(getContext(), R.string.http_load_failed);
            showState(64);
            return;
        }
        trackPullRefresh(pageTitle, channel);
        // The true flag here differs from the false flag in onLoadMore, which asks the same
        // presenter for the same keyword.
        findPresenter(SearchRingPresenter.class).searchKeyword(keyWord, true);
    }

    @Override
    public void deliverResult(HomeData searchCombine, String keyWord, String keyWordSource) {
        this.keyWord = keyWord;
        this.keyWordSource = keyWordSource;

        // The adapter may not exist yet. The keywords are still stored in the fields, so later
        // searches and load-more calls use them.
        if (adapter != null) {
            adapter.setKeywords(keyWord, keyWordSource);
        }

        MusicPage ring = searchCombine.getRing();
        // The keyword and ring page are registered with the same presenter that onLoadMore and
        // getPresenter use, and only then is the page shown with a true flag.
        findPresenter(SearchRingPresenter.class).restoreSearch(keyWord, ring);
        onDataLoaded(ring, true);
    }

    @Override
    public void bindRecyclerView(View view) {
        super.bindRecyclerView(view);
        Bundle bundle = getArguments();
        // Without arguments nothing is opened, but the recycler view is still bound by the super
        // call.
        if (bundle == null) {
            return;
        }
        String channel = bundle.getString("channel");
        String keyWord = bundle.getString("keyWord");
        // In video stream mode the path is "/video_stream_search"; otherwise it is "/suggest".
        String path = VideoStreamHelper.instance.isVideoStreamEnabled(getContext()) ? "/video_stream_search" : "/suggest";
        VideoStreamHelper.instance.openSearchResult(adapter, channel, path, "", "", keyWord);
    }

    @Override
    protected CommonListPresenter getPresenter() {
        // Returns the presenter built in createPresenters, found by class.
        return findPresenter(SearchRingPresenter.class);
    }

    @Override
    public void onLoadMore() {
        findPresenter(SearchRingPresenter.class).searchKeyword(keyWord, false);
    }

    @Override
    protected boolean useRecommendView() {
        return true;
    }

    @Override
    protected MvpPresenter[] createPresenters() {
        return new MvpPresenter[]{new SearchRingPresenter(this)};
    }
}
