/*
 * Pages through search results for a view listening for follow changes. The scene name picks the
 * service call: "recommendActivity" uses searchSongs and anything else uses searchAlbums. Both
 * page from searchModel, and the view gets each page with a flag marking the first.
 */
package com.albevo.player.main.search.presenter;

import util.StringUtils;

import com.albevo.player.services.base.AppContext2;
import com.lanrenex.domain.DomainFacade;
import com.lanrenex.toolkits.android.toast.ToastUtils;
import com.lanrenex.ui.app.mvp.MvpPresenter;

import app.player.exceptions.ApiException;
import model2.MusicPage;
import ui.contract.FollowListener;

/**
 * 搜索结果
 *
 */

public class SearchResultPresenter extends MvpPresenter {

    /**
     * Last page loaded. It sets the next page number and is replaced after each successful load.
     */
    private MusicPage searchModel;

    private static final int PAGE_SIZE = 20;

    private final FollowListener view;


    public SearchResultPresenter(FollowListener iTrackFollow) {
        this.view = iTrackFollow;
    }


    /**
     * Clearing the model makes this load page 1.
     */
    public void search(String mChannel, String keyword, final String sceneName) {
        searchModel = null;
        loadSearch(mChannel, keyword, sceneName);
    }


    public void loadSearch(String mChannel, String keyword, final String sceneName) {
        if (StringUtils.isEqual(sceneName, "recommendActivity")) {
            int page = 1;
            if (searchModel != null) {
                page = searchModel.getPage() + 1;
            }
            // The page is captured in a final copy so the task and callbacks all refer to the same
            // number.
            int finalPage = page;
            workflow().task(() -> requestSearch(mChannel, finalPage, keyword))
                    .onResult(searchModel -> onSearchSuccess(finalPage, searchModel))
                    .onError(throwable -> onSearchError(finalPage, throwable))
                    .apply();
        } else {
            int page = 1;
            if (searchModel != null) {
                page = searchModel.getPage() + 1;
            }
            int finalPage = page;
            workflow().task(() -> requestSearchAll(mChannel, finalPage, keyword))
                    .onResult(searchModel -> onSearchAllSuccess(finalPage, searchModel))
                    .onError(throwable -> onSearchAllError(finalPage, throwable))
                    .apply();
        }
    }

    private static MusicPage requestSearch(String mChannel, int page, String keyword) {
        return DomainFacade.getInstance()
                .getDomain().getSearchService()
                .searchSongs(mChannel, page, PAGE_SIZE, keyword);
    }

    private void onSearchSuccess(int page, MusicPage searchModel) {
        this.searchModel = searchModel;
        // The second argument is true only for page 1.
        view.onFollowChanged(searchModel, page == 1);
    }

    private boolean onSearchError(int page, Throwable throwable) {
        // Only API errors show their message; other failures are silent.
        if (throwable instanceof ApiException) {
            ToastUtils.showMessage(AppContext2.getContext(), throwable.getMessage());
        }
        // The view gets null for the failed page. searchModel is unchanged, so retrying asks for
        // the same page again.
        view.onFollowChanged(null, page == 1);
        return false;
    }

    private static MusicPage requestSearchAll(String mChannel, int page, String keyword) {
        return DomainFacade.getInstance()
                .getDomain().getSearchService()
                .searchAlbums(mChannel, page, PAGE_SIZE, keyword);
    }

    private void onSearchAllSuccess(int page, MusicPage searchModel) {
        this.searchModel = searchModel;
        view.onFollowChanged(searchModel, page == 1);
    }

    private boolean onSearchAllError(int page, Throwable throwable) {
        if (throwable instanceof ApiException) {
            ToastUtils.showMessage(AppContext2.getContext(), throwable.getMessage());
        }
        view.onFollowChanged(null, page == 1);
        return false;
    }




    /**
     * Seeds paging state so the next loadSearch asks for the page after this one.
     */
    public void setSearchModel(MusicPage searchModel) {
        this.searchModel = searchModel;
    }

}
