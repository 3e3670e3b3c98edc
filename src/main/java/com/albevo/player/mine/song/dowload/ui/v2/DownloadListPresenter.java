/*
 * Loads the download list for a screen: loadList runs a workflow whose supplier asks the music
 * business from DomainFacade for the list. The list goes to the view's onListLoaded, and any error
 * calls onListFailed.
 */
package com.albevo.player.mine.song.dowload.ui.v2;

import com.lanrenex.domain.DomainFacade;
import com.lanrenex.ui.app.mvp.MvpPresenter;

import java.util.List;

public class DownloadListPresenter extends MvpPresenter {
    private final DownloadListView view;

    public DownloadListPresenter(DownloadListView view) {
        this.view = view;
    }

    public void loadList() {
        newWorkflow()
                .supply(DownloadListPresenter::requestList)
                .onSuccess(view::onListLoaded)
                .onError(this::onListError)
                .apply();
    }

    /**
     * Returns a raw List, which the view receives as a List of GroupMusic.
     */
    private static List requestList() {
        return DomainFacade.getInstance()
                .getBusinessManager()
                .getMusicBusiness()
                .getDownloadList();
    }

    private boolean onListError(Throwable error) {
        view.onListFailed();
        return false;
    }
}
