/*
 * Concrete music search list: newInstance packs the four arguments the base class reads, and
 * requests go through SearchMusicPresenter, with the first page asked for as a refresh and later
 * pages as appends. Results pushed in through deliverResult replace the keyword, are stored in the
 * presenter with restoreSearch and are shown as a refresh. It turns on the recommend view, so an
 * empty result hosts SearchResultFragment3.
 */
package com.albevo.player.main.search.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.albevo.fm.R;
import com.albevo.player.main.search.presenter.SearchMusicPresenter;
import com.albevo.player.main.svideo.helper.VideoStreamHelper;
import com.albevo.player.services.base.NetworkUtils;
import com.albevo.player.v2.ui.common.CommonListPresenter;
import com.lanrenex.toolkits.android.toast.ToastUtils;
import com.lanrenex.ui.app.mvp.MvpPresenter;

import model2.HomeData;
import model2.MusicPage;

public class SearchMusicFragment extends BaseSearchFragment {

    public static SearchMusicFragment newInstance(String pageTitle, String channel, String keyWord, String keySource) {
        SearchMusicFragment fragment = new SearchMusicFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_TITLE, pageTitle);
        bundle.putString(KEY_CHANNEL, channel);
        bundle.putString(KEY_WORD, keyWord);
        bundle.putString(KEY_WORD_SOURCE, keySource);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void loadData(boolean isRefresh) {
        super.loadData(isRefresh);
        // Without a network a toast is shown and state 64 is set, the same state a non-empty
        // refresh uses, and no request is sent.
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            ToastUtils.show(getContext(), R.string.http_load_failed);
            showState(64);
            return;
        }
        trackPullRefresh(pageTitle, channel);
        // true marks a refresh; onLoadMore passes false for the next page.
        findPresenter(SearchMusicPresenter.class).searchKeyword(keyWord, true);
    }

    @Override
    public void deliverResult(HomeData searchCombine, String keyWord, String keySource) {
        // The delivered keyword replaces the one from the arguments and is passed to the adapter
        // when it already exists.
        this.keyWord = keyWord;
        this.keyWordSource = keySource;
        if (adapter != null) {
            adapter.setKeywords(keyWord, keySource);
        }
        MusicPage music = searchCombine.getMusic();
        // The music page is handed to the presenter before it is shown, so onLoadMore continues
        // from this result.
        findPresenter(SearchMusicPresenter.class).restoreSearch(keyWord, music);
        onDataLoaded(music, true);
    }

    @Override
    public void bindRecyclerView(View feedView) {
        super.bindRecyclerView(feedView);
        if (getArguments() == null) {
            return;
        }
        // Reads the arguments again with literal keys equal to KEY_CHANNEL and KEY_WORD; the route
        // passed on depends on whether video stream search is enabled.
        String channel = getArguments().getString("channel");
        String word = getArguments().getString("keyWord");
        String url = VideoStreamHelper.INSTANCE.isVideoStreamEnabled(getContext()) ? "/video_stream_search" : "/suggest";
        VideoStreamHelper.INSTANCE.openSearchPage(adapter, channel, url, "", "", word);
    }

    @Override
    protected CommonListPresenter getPresenter() {
        // Same SearchMusicPresenter that createPresenters registers, so initFromBundle's
        // SearchListPresenter cast applies to it.
        return findPresenter(SearchMusicPresenter.class);
    }

    @Override
    public void onLoadMore() {
        findPresenter(SearchMusicPresenter.class).searchKeyword(keyWord, false);
    }

    @Override
    protected boolean useRecommendView() {
        return true;
    }

    @Override
    protected MvpPresenter[] createPresenters() {
        return new MvpPresenter[]{new SearchMusicPresenter(this)};
    }
}
