/*
 * Loads the current user's ProfileDetail on the work pool, either from the cache (loadSelfProfile)
 * or freshly from the service (refreshSelfProfile). Both paths call view.onSaveEnd before starting
 * and view.onSaveStart once a result or an error arrives, bracketing the request. Data goes to
 * onSaved and failures to onError.
 */
package com.albevo.player.mine.login.presenter;

import com.albevo.player.mine.profile.business.model.ProfileDetail;
import com.lanrenex.domain.DomainFacade;
import com.lanrenex.ui.app.mvp.MvpPresenter;

import profile.ProfileSaveView;

/**
 * 获取个人信息
 */
public class SelfProfilePresenter
        extends MvpPresenter {
    private static final String TAG = "SelfProfilePresenter";
    private ProfileSaveView    view;

    public SelfProfilePresenter(ProfileSaveView saveView) {
        this.view = saveView;
    }

    public void loadSelfProfile()
    {
        // Called before the task is queued, so the view is notified even if the task fails at
        // once.
        this.view.onSaveEnd();
        getWorkPool().task(() -> requestSelfProfile()).success(detail -> onSelfProfileLoaded(detail)).error(e -> onSelfProfileError(e))
                     .apply();
    }

    public void refreshSelfProfile()
    {
        this.view.onSaveEnd();
        getWorkPool().task(() -> requestRefreshedProfile())
                     .success(detail -> onSelfProfileRefreshed(detail))
                     .error(e -> onSelfRefreshError(e))
                     .apply();
    }

    private static ProfileDetail requestSelfProfile()
    {
        return DomainFacade.getInstance().getFactory().getProfileService().getCachedProfileDetail();
    }

    private void onSelfProfileLoaded(ProfileDetail detail)
    {
        // onSaved runs before onSaveStart, so the view already holds the new detail when the
        // bracket closes.
        this.view.onSaved(detail);
        this.view.onSaveStart();
    }

    private static ProfileDetail requestRefreshedProfile()
    {
        // Unlike requestSelfProfile, this calls getProfileDetail instead of the cached variant.
        return DomainFacade.getInstance().getFactory().getProfileService().getProfileDetail();
    }

    private void onSelfProfileRefreshed(ProfileDetail detail)
    {
        this.view.onSaved(detail);
        this.view.onSaveStart();
    }

    private boolean onSelfRefreshError(
            Throwable e)
    {
        // onError runs before onSaveStart here as well, so the view has the error when the bracket
        // closes.
        this.view.onError(e);
        this.view.onSaveStart();
        return false;
    }

    private boolean onSelfProfileError(Throwable e)
    {
        this.view.onError(e);
        this.view.onSaveStart();
        return false;
    }
}
