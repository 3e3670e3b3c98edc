/*
 * Loads the cached ProfileDetail from the profile service on the work pool and passes it to
 * ProfileDataView.onDataLoaded. On failure only the local onProfileError runs, so the view gets no
 * callback at all.
 */
package com.albevo.player.mine.login.presenter;

import com.albevo.player.mine.profile.business.model.ProfileDetail;
import com.lanrenex.domain.DomainFacade;
import com.lanrenex.ui.app.mvp.MvpPresenter;

import profile.ProfileDataView;

public class ProfileCentrePresenter
        extends MvpPresenter {
    private static final String TAG = "ProfileCentrePresenter";
    private ProfileDataView listView;

    public ProfileCentrePresenter(ProfileDataView profileView) {
        this.listView = profileView;
    }

    public void loadProfile()
    {
        getWorkPool().task(() -> requestProfile())
                     .success(detail -> onProfileLoaded(detail))
                     .error(e -> onProfileError(e))
                     .apply();
    }

    private static ProfileDetail requestProfile()
    {
        return DomainFacade.getInstance().getFactory().getProfileService().getCachedProfileDetail();
    }

    private void onProfileLoaded(ProfileDetail detail)
    {
        // The detail is passed as returned, so a null from the cache reaches the view unchanged.
        this.listView.onDataLoaded(detail);
    }

    private static boolean onProfileError(Throwable e)
    {
        // The message string built here is not passed to the view or anything else.
        StringBuilder sb = new StringBuilder().append("=====");
        sb.append(e.getLocalizedMessage());
        return false;
    }
}
