/*
 * Fetches a user's ProfilePageData by uid on the work pool and gives it to
 * ProfileInfoView.onInfoLoaded. A null page and a failed request are handled the same way: the
 * view gets onRefresh, with no error detail.
 */
package com.albevo.player.mine.login.presenter;

import com.albevo.player.mine.profile.business.model.ProfilePageData;
import com.lanrenex.domain.DomainFacade;
import com.lanrenex.ui.app.mvp.MvpPresenter;

import profile.ProfileInfoView;

public class ProfileDetailPresenter
        extends MvpPresenter {
    ProfileInfoView view;

    public ProfileDetailPresenter(ProfileInfoView detailView) {
        this.view = detailView;
    }

    public void loadDetail(String uid)
    {
        getWorkPool().task(() -> requestDetail(uid))
                     .success(pageData -> onDetailLoaded(pageData))
                     .error(e -> onDetailError(e))
                     .apply();
    }

    private static ProfilePageData requestDetail(String uid)
    {
        return DomainFacade.getInstance().getFactory().getProfileService().getProfilePage(uid);
    }

    private void onDetailLoaded(ProfilePageData pageData)
    {
        if (pageData != null) {
            this.view.onInfoLoaded(pageData);
        } else {
            // A null page takes the same onRefresh path as a thrown error, so the view cannot tell
            // the two apart.
            this.view.onRefresh();
        }
    }

    private boolean onDetailError(Throwable e)
    {
        this.view.onRefresh();
        return false;
    }
}
