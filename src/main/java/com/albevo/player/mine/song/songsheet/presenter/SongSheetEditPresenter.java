/*
 * Runs song sheet create and rename calls on the worker pool and reports the outcome to a
 * SongSheetActionListener. Each public method queues a static request method that only talks to
 * the business layer. The task's success and error are routed to instance handlers, which call the
 * listener. A throwable that is not an ApiException reaches no listener callback at all, so the
 * screen shows nothing for it.
 */
package com.albevo.player.mine.song.songsheet.presenter;

import app.player.exceptions.ApiException;
import app.songsheet.SongSheetActionListener;
import com.albevo.player.main.songsheet.business.model.SongSheetModel;
import com.lanrenex.domain.DomainFacade;
import com.lanrenex.ui.app.mvp.MvpPresenter;

/**
 * Creates or renames a song sheet. Create success goes to onSongSheetCreated and update success to onSongSheetUpdated.
 * Error text goes to onCreateFailed for create and to onUpdateFailed for update.
 */
public class SongSheetEditPresenter extends MvpPresenter {

    private SongSheetActionListener view;

    public SongSheetEditPresenter(SongSheetActionListener actionListener) {
        this.view = actionListener;
    }

    /**
     * Only an ApiException is forwarded to the listener; any other throwable is dropped.
     */
    private boolean onCreateError(Throwable throwable) {
        if (throwable instanceof ApiException) {
            view.onCreateFailed(throwable.getLocalizedMessage());
        }
        return false;
    }

    /**
     * Uses the same ApiException-only rule as onCreateError, but reports through onUpdateFailed.
     */
    private boolean onUpdateError(Throwable throwable) {
        if (throwable instanceof ApiException) {
            view.onUpdateFailed(throwable.getLocalizedMessage());
        }
        return false;
    }

    public void createSongSheet(String title) {
        workPool().task(() -> requestCreate(title))
                .success(this::onCreated)
                .error(this::onCreateError)
                .apply();
    }

    public void updateSongSheet(String title, String songSheetId) {
        // requestUpdate returns nothing, so onSongSheetUpdated receives the submitted title rather than a
        // server value.
        workPool().task(() -> requestUpdate(title, songSheetId))
                .success(res -> onUpdated(title, res))
                .error(this::onUpdateError)
                .apply();
    }

    /**
     * Only the title comes from the user; the two other arguments are passed as empty strings.
     */
    private static SongSheetModel requestCreate(String title) {
        return DomainFacade.getInstance()
                .getBusinessManager()
                .getSongSheetBusiness()
                .createSongSheet(title, "", "");
    }

    private void onCreated(SongSheetModel model) {
        view.onSongSheetCreated(model);
    }

    /**
     * Passes null for the two trailing arguments and returns null, so the void business call fits
     * a task that must yield a result.
     */
    private static Object requestUpdate(String title, String songSheetId) {
        DomainFacade.getInstance()
                .getBusinessManager()
                .getSongSheetBusiness()
                .updateSongSheet(songSheetId, title, null, null);
        return null;
    }

    /**
     * res is always null here and is ignored.
     */
    private void onUpdated(String title, Object res) {
        view.onSongSheetUpdated(title);
    }

}
