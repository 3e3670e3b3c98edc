/*
 * Runs two independent background requests for another user's profile screen: following the user
 * through the relation repository, and loading their profile page through the profile service.
 * Results go to the ProfileEditView. Both failure paths pass the throwable to onError. A null
 * profile page is reported as an ApiException with code 2 and a localized message.
 */
package com.albevo.player.mine.login.presenter;

import com.albevo.fm.R;
import com.albevo.player.mine.profile.business.model.ProfilePageData;
import com.albevo.player.services.base.AppContext2;
import com.lanrenex.domain.DomainFacade;
import com.lanrenex.ui.app.mvp.MvpPresenter;

import app.player.exceptions.ApiException;

import profile.ProfileEditView;

/**
 * 其他用户的Profile Info请求,关注
 */
public class OtherProfilePresenter extends MvpPresenter {
    ProfileEditView view;

    public OtherProfilePresenter(ProfileEditView otherProfileView) {
        this.view = otherProfileView;
    }

    public void followUser(String uid)
    {
        getWorkPool().task(() -> requestFollow(uid))
                     .success(result -> onFollowSuccess(result))
                     .error(e -> onFollowError(e))
                     .apply();
    }

    public void loadProfile(String uid)
    {
        getWorkPool().task(() -> fetchProfile(uid))
                     .success(pageData -> showProfile(pageData))
                     .error(e -> onProfileError(e))
                     .apply();
    }

    private static Object requestFollow(String uid)
    {
        DomainFacade.getInstance().getRepository().getRelationRepository().remindFollowUpdate(uid);
        // The null result exists only to satisfy the task type. Failure is signalled by an
        // exception from remindFollowUpdate.
        return null;
    }

    private void onFollowSuccess(Object result)
    {
        // A successful follow reaches the view through onLogout2, with no data attached.
        this.view.onLogout2();
    }

    private boolean onFollowError(Throwable e)
    {
        this.view.onError(e);
        return false;
    }

    private static ProfilePageData fetchProfile(String uid)
    {
        return DomainFacade.getInstance().getFactory().getProfileService().getProfilePage(uid);
    }

    private void showProfile(ProfilePageData pageData)
    {
        if (pageData != null) {
            this.view.onProfileUpdated(pageData);
        } else {
            // Wrapping the null case in an ApiException lets the view handle it through the same
            // onError path as request failures.
            this.view.onError(new ApiException(2, AppContext2.getContext().getString(R.string.user_id_is_empty)));
        }
    }

    private boolean onProfileError(Throwable e)
    {
        this.view.onError(e);
        return false;
    }
}
