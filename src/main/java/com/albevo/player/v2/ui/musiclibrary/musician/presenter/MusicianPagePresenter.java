/*
 * Loads ranked musician pages: a refresh starts from the beginning, and a load-more continues
 * after the last page received. A load state blocks a new request while one is running, and both
 * success and error reset it. A success also stores the page, so the next load-more can start from
 * that page's last id.
 */
package com.albevo.player.v2.ui.musiclibrary.musician.presenter;

import com.albevo.player.v2.utils.LoadState;
import com.lanrenex.domain.DomainFacade;
import com.lanrenex.ui.app.mvp.MvpPresenter;
import app.model2.RankPage;

public class MusicianPagePresenter extends MvpPresenter {

    private final MusicianPageView view;
    LoadState loadState = new LoadState();
    private RankPage page;

    public MusicianPagePresenter(MusicianPageView view) {
        this.view = view;
    }

    public void loadPage(int type, boolean isRefresh, String updateTime) {
        // A call made while a refresh or load is still running is dropped, not queued, so the
        // request must be made again later.
        if (!loadState.isIdle()) {
            return;
        }
        if (isRefresh) {
            loadState.setRefreshing(true);
        } else {
            loadState.setLoading(true);
        }
        workflow().task(() -> fetchPage(isRefresh, type, updateTime))
                .onSuccess(rankPage -> onPageLoaded(isRefresh, rankPage))
                .onError(throwable -> onPageError(throwable))
                .apply();
    }

    private boolean onPageError(Throwable throwable) {
        loadState.reset();
        view.onError();
        return false;
    }

    private void onPageLoaded(boolean isRefresh, RankPage rankPage) {
        loadState.reset();
        // Stored after both refresh and load-more, so the next load-more continues from the most
        // recent page.
        this.page = rankPage;
        if (isRefresh) {
            view.showRefresh(rankPage);
        } else {
            view.showLoadMore(rankPage);
        }
    }

    private RankPage fetchPage(boolean isRefresh, int type, String updateTime) {
        // a refresh, or a load without a previous page, starts from "0"
        String pageId;
        if (!isRefresh && page != null) {
            pageId = page.getLastId();
        } else {
            pageId = "0";
        }
        return DomainFacade.getInstance().businesses().musician().musicianRankPage(type, pageId, isRefresh, updateTime);
    }
}
