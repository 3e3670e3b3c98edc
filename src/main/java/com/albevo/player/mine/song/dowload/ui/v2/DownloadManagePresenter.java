/*
 * Backs a download management screen with two independent workflows: deleting one download by id,
 * and loading the download list from the music business. Both report back through
 * DownloadManageView. A delete does not start a reload, so the view must call loadList itself to
 * see the change.
 */
package com.albevo.player.mine.song.dowload.ui.v2;

import com.lanrenex.domain.DomainFacade;
import com.lanrenex.ui.app.mvp.MvpPresenter;

import java.util.List;

public class DownloadManagePresenter extends MvpPresenter {
    private final DownloadManageView view;

    public DownloadManagePresenter(DownloadManageView view) {
        this.view = view;
    }

    public void deleteDownload(long id) {
        newWorkflow()
                .supply(() -> requestDelete(id))
                .onSuccess(this::onDeleted)
                .onError(this::onDeleteError)
                .apply();
    }

    /**
     * Returns null only because the workflow supplier needs a value; the deletion is the side
     * effect.
     */
    private static Object requestDelete(long id) {
        DomainFacade.getInstance()
                .getBusinessManager()
                .getMusicBusiness()
                .deleteDownload(id);
        return null;
    }

    private void onDeleted(Object result) {
        view.onDeleteSucceeded();
    }

    private boolean onDeleteError(Throwable error) {
        view.onDeleteFailed();
        return false;
    }

    /**
     * Both lambdas capture the refresh flag, so the view learns whether a success or failure
     * belongs to a refresh or to a paged load.
     */
    public void loadList(boolean refresh) {
        newWorkflow()
                .supply(DownloadManagePresenter::requestList)
                .onSuccess(list -> onListLoaded(refresh, list))
                .onError(error -> onListError(refresh, error))
                .apply();
    }

    private static List requestList() {
        return DomainFacade.getInstance()
                .getBusinessManager()
                .getMusicBusiness()
                .getDownloadList();
    }

    private void onListLoaded(boolean refresh, List list) {
        view.onListLoaded(list, refresh);
    }

    private boolean onListError(boolean refresh, Throwable error) {
        view.onListFailed(refresh);
        return false;
    }
}
