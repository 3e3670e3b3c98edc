/*
 * Receives NoteSignPresenter results: sign state, sign model and note status on success, and
 * onSignStateError only when the sign-state load fails.
 */
package com.albevo.player.v2.ui.note.presenter;

import com.albevo.player.v2.business.note.model.MusicalNoteStatus;
import com.albevo.player.v2.business.note.model.SignInInfo;
import com.albevo.player.v2.business.note.model.SignResult;

public interface NoteSignView {
    void showSignState(SignResult signState);

    void showSignModel(SignInInfo signModel);

    void showNoteInfo(MusicalNoteStatus noteInfo);

    void onSignStateError(Throwable error);
}
