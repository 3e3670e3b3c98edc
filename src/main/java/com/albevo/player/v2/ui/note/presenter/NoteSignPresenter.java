/*
 * Fetches sign state, sign model and note status from the note business, each in its own worker
 * task started by its own public method. The three loads share no state apart from the view, so
 * they may be called in any order or together. Each success hands its result unchanged to the
 * matching NoteSignView method.
 */
package com.albevo.player.v2.ui.note.presenter;

import com.albevo.player.v2.business.note.model.MusicalNoteStatus;
import com.albevo.player.v2.business.note.model.SignInInfo;
import com.albevo.player.v2.business.note.model.SignResult;
import com.lanrenex.domain.DomainFacade;
import com.lanrenex.ui.app.mvp.MvpPresenter;

/**
 * Runs three independent background loads. Only a failed sign-state load reaches the view, through
 * onSignStateError. Failures of the sign model and note info are dropped.
 */
public class NoteSignPresenter extends MvpPresenter {

    private NoteSignView view;

    public NoteSignPresenter(NoteSignView view) {
        this.view = view;
    }

    /**
     * Fetches the sign state; this is the load whose failure is forwarded to the view.
     */
    public void loadNoteSign() {
        workPool().task(() -> fetchSignState())
                .success(signState -> showSignState(signState))
                .error(error -> onSignError(error))
                .apply();
    }

    public void loadSignModel() {
        workPool().task(() -> fetchSignModel())
                .success(signModel -> showSignModel(signModel))
                .error(error -> ignoreSignError(error))
                .apply();
    }

    public void loadNoteInfo() {
        workPool().task(() -> fetchNoteInfo())
                .success(noteInfo -> showNoteInfo(noteInfo))
                .error(error -> ignoreInfoError(error))
                .apply();
    }

    /**
     * Runs inside the task body, not on the caller's thread.
     */
    private static SignInInfo fetchSignModel() {
        return DomainFacade.getInstance().getBusinessManager().getNoteBusiness().getSignModel();
    }

    private void showSignState(SignResult signState) {
        view.showSignState(signState);
    }

    private boolean onSignError(Throwable error) {
        view.onSignStateError(error);
        return false;
    }

    private void showSignModel(SignInInfo signModel) {
        view.showSignModel(signModel);
    }

    private boolean ignoreSignError(Throwable error) {
        return false;
    }

    private void showNoteInfo(MusicalNoteStatus noteInfo) {
        view.showNoteInfo(noteInfo);
    }

    private boolean ignoreInfoError(Throwable error) {
        return false;
    }

    /**
     * The same getSignState call that RewardPresenter makes.
     */
    private static SignResult fetchSignState() {
        return DomainFacade.getInstance().getBusinessManager().getNoteBusiness().getSignState();
    }

    private static MusicalNoteStatus fetchNoteInfo() {
        return DomainFacade.getInstance().getBusinessManager().getNoteBusiness().getNoteInfo();
    }
}
