/*
 * Loads a musician list for one period type through the domain facade inside a presenter workflow
 * task. On success it hands the result to the view's showMusicians, and on failure it calls the
 * view's onError.
 */
package com.albevo.player.v2.ui.musiclibrary.musician.presenter;

import com.lanrenex.domain.DomainFacade;
import com.lanrenex.ui.app.mvp.MvpPresenter;
import app.model2.MusicianList;

public class MusicianListPresenter extends MvpPresenter {

    private final MusicianListView view;

    public MusicianListPresenter(MusicianListView view) {
        this.view = view;
    }

    public void loadMusicians(int periodType) {
        workflow().task(() -> fetchMusicianList(periodType))
                .onSuccess(musicians -> onMusiciansLoaded(musicians))
                .onError(throwable -> onMusiciansError(throwable))
                .apply();
    }

    private static MusicianList fetchMusicianList(int periodType) {
        return DomainFacade.getInstance().businesses().musician().musicianList(periodType);
    }

    private void onMusiciansLoaded(MusicianList musicians) {
        view.showMusicians(musicians);
    }

    /**
     * Every failure reaches the view the same way, without the throwable; the false result is
     * returned to the workflow's error callback.
     */
    private boolean onMusiciansError(Throwable throwable) {
        view.onError();
        return false;
    }
}
