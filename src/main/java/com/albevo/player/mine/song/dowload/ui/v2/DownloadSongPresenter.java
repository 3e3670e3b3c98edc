/*
 * Offers two ways to start a download, each run as one workflow. downloadByTitle resolves shared
 * text to a GroupMusic through the media service and passes it to the view. downloadById calls
 * updateSheetName on the music business with the id as a string and the given name. Both end in
 * onTaskReady on success and onError on failure.
 */
package com.albevo.player.mine.song.dowload.ui.v2;

import com.lanrenex.domain.DomainFacade;
import com.lanrenex.ui.app.mvp.MvpPresenter;

import ad.config.GroupMusic;

public class DownloadSongPresenter extends MvpPresenter {
    private final DownloadSongView view;

    public DownloadSongPresenter(DownloadSongView view) {
        this.view = view;
    }

    public void downloadByTitle(String title) {
        newWorkflow()
                .supply(() -> fetchSongInfo(title))
                .onSuccess(view::onTaskReady)
                .onError(this::onFetchError)
                .apply();
    }

    /**
     * The parameter is the text passed to downloadByTitle as title, forwarded unchanged.
     */
    private static GroupMusic fetchSongInfo(String sharedContent) {
        return DomainFacade.getInstance()
                .getBusinessManager()
                .getMediaService()
                .getGroupMusic(sharedContent);
    }

    private boolean onFetchError(Throwable error) {
        view.onError();
        return false;
    }

    public void downloadById(int id, String musicName) {
        newWorkflow()
                .supply(() -> addDownloadTask(id, musicName))
                .onSuccess(this::onDownloadAdded)
                .onError(this::onAddError)
                .apply();
    }

    private static Object addDownloadTask(int id, String musicName) {
        DomainFacade.getInstance()
                .getBusinessManager()
                .getMusicBusiness()
                .updateSheetName(String.valueOf(id), musicName);
        return null;
    }

    /**
     * The supplier returns null, so the view gets a newly constructed GroupMusic, not data from
     * the backend.
     */
    private void onDownloadAdded(Object result) {
        view.onTaskReady(new GroupMusic());
    }

    private boolean onAddError(Throwable error) {
        view.onError();
        return false;
    }
}
