/*
 * Loads a user's profile page by uid and reports the result to a LoginProfileView. A page that has
 * a profile goes to onLoginProfile. A page without one, or any load error, goes to onLoginFailed.
 */
package com.albevo.player.mine.login.presenter;

import com.albevo.player.mine.profile.business.model.ProfilePageData;
import com.lanrenex.domain.DomainFacade;
import com.lanrenex.ui.app.mvp.MvpPresenter;

import profile.LoginProfileView;

public class FansFollowPresenter extends MvpPresenter {
    LoginProfileView view;

    public FansFollowPresenter(LoginProfileView fansFollowView) {
        this.view = fansFollowView;
    }

    private void onFollowInfoLoaded(ProfilePageData info) {
        // A page can come back without a profile, and the view is then told the same thing as on a
        // thrown error.
        if (info.getProfile() != null) {
            view.onLoginProfile(info.getProfile());
        } else {
            view.onLoginFailed();
        }
    }

    public void loadFollowState(String uid) {
        workflow()
                .task(() -> fetchFollowState(uid))
                .then(info -> onFollowInfoLoaded(info))
                .onError(error -> onLoadError(error))
                .apply();
    }

    private static ProfilePageData fetchFollowState(String uid) {
        return DomainFacade.getInstance().business()
                .getProfileService()
                .getProfilePage(uid);
    }

    private boolean onLoadError(Throwable error) {
        view.onLoginFailed();
        return false;
    }
}
