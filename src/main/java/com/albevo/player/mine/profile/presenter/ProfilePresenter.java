/*
 * Fetches a ProfileEditInfo from the profile business layer's getNewUserPublishTask inside a
 * workflow. The result goes to ProfileLoadCallback.onProfileLoaded, and any error goes to onError.
 */
package com.albevo.player.mine.profile.presenter;

import com.albevo.player.mine.profile.business.model.ProfileEditInfo;
import com.lanrenex.domain.DomainFacade;
import com.lanrenex.ui.app.mvp.MvpPresenter;

import profile.ProfileLoadCallback;

public class ProfilePresenter extends MvpPresenter {
    private final ProfileLoadCallback view;

    public ProfilePresenter(ProfileLoadCallback view) {
        this.view = view;
    }

    public void loadProfile() {
        workflow()
                .task(() -> fetchProfile())
                .success(profileModel -> view.onProfileLoaded(profileModel))
                .failure(e -> onLoadError(e))
                .apply();
    }

    /**
     * The returned value is what onProfileLoaded receives, so its type must stay in step with the
     * callback's parameter.
     */
    private static ProfileEditInfo fetchProfile() {
        return DomainFacade.getInstance().getBusinessManager().getProfileBusiness().getNewUserPublishTask();
    }

    private boolean onLoadError(Throwable e) {
        view.onError(e);
        return false;
    }
}
