/*
 * Fetches a MusicianLevelState from the note business in a worker task and hands it to
 * UpgradeView. Two gates must pass first: the note entry must not report group C, and the account
 * login type must equal 1. If either gate fails, the method returns before any work is queued and
 * the view receives nothing.
 */
package com.albevo.player.v2.ui.note.musician.upgrade;

import com.albevo.player.accountmodel.AccountInfoImpl;
import com.albevo.player.v2.business.note.model.MusicianLevelState;
import com.albevo.player.v2.ui.note.MusicalNoteEntryAb;
import com.lanrenex.base.worker.SuccessCallback;
import com.lanrenex.base.worker.WorkTask;
import com.lanrenex.domain.DomainFacade;
import com.lanrenex.ui.app.mvp.MvpPresenter;

/**
 * Presenter that loads the musician upgrade info.
 */
public class UpgradePresenter extends MvpPresenter {

    private final UpgradeView view;


    public UpgradePresenter(UpgradeView view) {
        this.view = view;
    }

    public void loadUpgradeInfo() {

        if (MusicalNoteEntryAb.getInstance()
                .isGroupC()) {
            return;
        }

        if (!(1 == AccountInfoImpl.getInstance()
                .getLoginType())) {
            return;
        }
        // Only a success callback is attached, so a failed fetch never reaches the view.
        workPool().task(new WorkTask<MusicianLevelState>() {
            @Override
            public MusicianLevelState execute() {
                return DomainFacade.getInstance().getBusinessManager().getNoteBusiness().getMusicianLevelState();
            }
        }).success(new SuccessCallback<MusicianLevelState>() {
            @Override
            public void onSuccess(MusicianLevelState data) {
                view.onUpgradeInfoLoaded(data);
            }
        }).apply();
    }

}
