/*
 * Loads a user's profile and the details of a single medal for a ProfileView. requestItemDetail is
 * guarded by the loading flag, so a second request is ignored until the first completes or fails.
 * loadUser has no such guard and sends the profile straight to showProfile.
 */
package com.albevo.player.mine.login.presenter;

import com.albevo.player.mine.profile.business.model.MedalDetail;
import com.albevo.player.mine.profile.business.model.ProfileData;
import com.lanrenex.domain.DomainFacade;
import com.lanrenex.ui.app.mvp.MvpPresenter;

import profile.ProfileView;

public class UserProfilePresenter extends MvpPresenter {
    private final ProfileView view;
    private boolean loading;

    public UserProfilePresenter(ProfileView view) {
        this.view = view;
    }

    /**
     * Stores the fetched detail on the medal itself, which is why onDetailLoaded shows the medal
     * rather than the returned detail.
     */
    private static MedalDetail fetchItemDetail(ProfileData.UserMedal itemData) {
        MedalDetail models = DomainFacade.getInstance().business()
                .getProfileService()
                .getMedalDetail(itemData.getType());
        itemData.setMedalDetail(models);
        return models;
    }

    private static ProfileData fetchUser(String uid) {
        return DomainFacade.getInstance().business()
                .getProfileService()
                .getUserProfile(uid);
    }

    private void onDetailLoaded(ProfileData.UserMedal itemData, MedalDetail detail) {
        loading = false;
        view.showProfileUpdate(itemData);
    }

    /**
     * This handler and onUserError return true to the workflow, where the error handlers in the
     * other presenters return false.
     */
    private boolean onDetailError(Throwable error) {
        loading = false;
        view.showLoadError(error);
        return true;
    }

    public void requestItemDetail(ProfileData.UserMedal itemData) {
        if (loading) {
            return;
        }
        loading = true;
        view.showLoading();
        workflow()
                .task(() -> fetchItemDetail(itemData))
                .then(o -> onDetailLoaded(itemData, o))
                .onError(e -> onDetailError(e))
                .apply();
    }

    public void loadUser(String uid) {
        // Hides any loading state before the fetch; loadUser itself never calls showLoading.
        view.hideLoading();
        workflow()
                .task(() -> fetchUser(uid))
                .then(view::showProfile)
                .onError(e -> onUserError(e))
                .apply();
    }

    private boolean onUserError(Throwable error) {
        view.showUpdateError(error);
        return true;
    }
}
