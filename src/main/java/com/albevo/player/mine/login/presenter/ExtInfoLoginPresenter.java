/*
 * Saves an ext-info string through the login service on the presenter's work pool, then tells the
 * PlaybackListener view to refresh on success or finish on failure. An ApiException is also shown
 * as a toast with its message on the given Activity. Any other error only leads to onFinish.
 */
package com.albevo.player.mine.login.presenter;

import android.app.Activity;

import com.lanrenex.domain.DomainFacade;
import com.lanrenex.toolkits.android.toast.ToastUtils;
import com.lanrenex.ui.app.mvp.MvpPresenter;

import app.player.callbacks.PlaybackListener;

import app.player.exceptions.ApiException;

public class ExtInfoLoginPresenter
        extends MvpPresenter {
    private PlaybackListener view;

    public ExtInfoLoginPresenter(PlaybackListener launchView) {
        this.view = launchView;
    }

    public void login(Activity launchActivity,
                      String extInfo)
    {
        getWorkPool().task(() -> requestLogin(extInfo))
                     .success(result -> onLoginSuccess(result))
                     .error(e -> onLoginError(launchActivity, e))
                     .apply();
    }

    /**
     * Runs on the work pool. The null return carries no data, and failure arrives only as an
     * exception from saveExtInfo.
     */
    private static Object requestLogin(String ext)
    {
        DomainFacade.getInstance().getBusinessProvider().getLoginService().saveExtInfo(ext);
        return null;
    }

    private void onLoginSuccess(Object o)
    {
        this.view.onRefresh();
    }

    private boolean onLoginError(Activity launchActivity,
                                 Throwable e)
    {
        if (e instanceof ApiException) {
            // Only ApiException messages reach the user. Other throwables skip the toast but still
            // end the flow through onFinish below.
            ToastUtils.show(launchActivity, e.getMessage());
        }
        this.view.onFinish();
        return false;
    }
}
