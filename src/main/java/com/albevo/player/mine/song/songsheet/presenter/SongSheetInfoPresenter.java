/*
 * Loads song sheet list pages and adds songs to a sheet, keeping the paging cursor in the page
 * field. loadFirstPage resets page to 0 before queueing its fetch. Every successful load then
 * overwrites page with the returned last id, so loadMorePage continues from where the previous
 * page ended. Both fetch methods read the shared page field on the worker when the task runs. A
 * failed list load passes null and false to the view; a failed add shows a message only for an
 * ApiException.
 */
package com.albevo.player.mine.song.songsheet.presenter;

import app.songsheet.SongSheetView;
import com.albevo.player.main.songsheet.business.model.SongSheetListModel;
import com.albevo.player.main.songsheet.business.model.SongSheetModel;
import com.lanrenex.domain.DomainFacade;
import com.lanrenex.ui.app.mvp.MvpPresenter;
import util.StringUtils;

import app.player.exceptions.ApiException;

public class SongSheetInfoPresenter extends MvpPresenter {

    private int page = 0;
    /**
     * The same size of 20 is used for both first and later pages.
     */
    private int pageSize = 20;
    private SongSheetView view;

    public SongSheetInfoPresenter(SongSheetView songSheetView) {
        this.view = songSheetView;
    }

    private void onMorePageLoaded(SongSheetListModel listModel) {
        // The returned last id becomes the next cursor; for example, "60" makes the next
        // loadMorePage request start at 60, with 0 as the toInt fallback.
        page = StringUtils.toInt(listModel.getLastId(), 0);
        view.showMoreSongSheets(listModel.getSongSheets(), listModel.isHasMore());
    }

    private boolean handleAddError(Throwable throwable) {
        if (throwable instanceof ApiException) {
            view.showError(throwable.getLocalizedMessage());
        }
        return false;
    }

    private void onFirstPageLoaded(SongSheetListModel listModel) {
        page = StringUtils.toInt(listModel.getLastId(), 0);
        view.showSongSheets(listModel.getSongSheets(), listModel.isHasMore());
    }

    /**
     * The reset happens before the task is queued, so fetchFirstPage reads page as 0.
     */
    public void loadFirstPage(String uid) {
        resetPage();
        workPool().task(() -> fetchFirstPage(uid))
                .success(this::onFirstPageLoaded)
                .error(this::onFirstPageError)
                .apply();
    }

    public void loadMorePage(String uid) {
        workPool().task(() -> fetchMorePage(uid))
                .success(this::onMorePageLoaded)
                .error(this::onMorePageError)
                .apply();
    }

    public void addSong(String id, String items) {
        workPool().task(() -> requestAddSong(id, items))
                .success(this::onSongAdded)
                .error(this::handleAddError)
                .apply();
    }

    private SongSheetListModel fetchMorePage(String uid) {
        return DomainFacade.getInstance()
                .getBusinessManager()
                .getSongSheetBusiness()
                .getSongSheetList(uid, page, pageSize);
    }

    /**
     * A null list with hasMore false lets the view end its load-more state without adding rows.
     */
    private boolean onMorePageError(Throwable throwable) {
        view.showMoreSongSheets(null, false);
        return false;
    }

    private void resetPage() {
        page = 0;
    }

    private static SongSheetModel requestAddSong(String id, String items) {
        return DomainFacade.getInstance()
                .getBusinessManager()
                .getSongSheetBusiness()
                .addSongToSongSheet(id, items);
    }

    private void onSongAdded(SongSheetModel model) {
        view.showSongSheetDetail(model);
    }

    /**
     * The request is identical to fetchMorePage; only the reset in loadFirstPage makes it fetch
     * the first page.
     */
    private SongSheetListModel fetchFirstPage(String uid) {
        return DomainFacade.getInstance()
                .getBusinessManager()
                .getSongSheetBusiness()
                .getSongSheetList(uid, page, pageSize);
    }

    private boolean onFirstPageError(Throwable throwable) {
        view.showSongSheets(null, false);
        return false;
    }
}
