/*
 * Exchanges a login result (a type key plus a JSON string) for a MediaInfo through the login
 * service on a background work pool. It then reports to the ViewCallback and records tracking
 * events. Success shows a dialog with the MediaInfo. Failures are split by ApiException code into
 * a toast, an error display, or hiding the loading state. Every completed attempt also sends a
 * "login" analytics event with its outcome.
 */
package com.albevo.player.mine.login.presenter;

import com.albevo.player.base.manager.account.AccountManager;
import com.albevo.player.track.SensorsTracker;
import com.albevo.player.v2.third.track.TrackHelper;
import com.lanrenex.base.worker.WorkPoolAgent;
import com.lanrenex.domain.DomainFacade;
import com.lanrenex.ui.app.mvp.MvpPresenter;

import org.json.JSONException;
import org.json.JSONObject;

import app.player.callbacks.ViewCallback;

import app.player.exceptions.ApiException;

import app.media2.MediaInfo;

/**
 * 登录
 */
public class LoginPresenter extends MvpPresenter {
    private static int ERROR_CODE_A = 10200;
    private static int ERROR_CODE_B = 10050;
    private static int ERROR_CODE_C = 2;
    private ViewCallback callBack;

    public LoginPresenter(ViewCallback viewCallback) {
        this.callBack = viewCallback;
    }

    public void login(String loginType, String dataJson)
    {
        // Read on the calling thread before the task starts, so the service receives the user id
        // from before this login.
        String prevUserId = AccountManager.getInstance2().getUserId();
        WorkPoolAgent workPool = getWorkPool();
        // When the presenter has no pool of its own, the shared default pool runs the task so the
        // login still proceeds.
        if (workPool == null) {
            workPool = WorkPoolAgent.getDefault();
        }
        workPool.task(() -> loginBySite(loginType, dataJson, prevUserId))
                .success(info -> onLoginSuccess(loginType, dataJson, info))
                .error(e -> onLoginError(loginType, dataJson, e))
                .apply();
    }

    private static MediaInfo loginBySite(String loginType, String dataJson, String prevUserId)
    {
        return DomainFacade.getInstance().getBusinessProvider().getLoginService().loginWithSite(loginType, dataJson, prevUserId);
    }

    /**
     * Codes 10200 and 2 show the message as a toast, and code 10050 shows it through showError.
     * Both return early without hideLoading. Any other error, ApiException or not, only hides
     * loading. The tracking calls run first in every case, and the callback is null-checked on
     * each path.
     */
    private boolean onLoginError(String loginType, String dataJson, Throwable e)
    {
        TrackHelper.trackLoginPageSimple("LoginType :" + loginType + "--> error:" + e.getMessage());
        trackLogin(loginType, false);
        if (e instanceof ApiException) {
            ApiException exception = (ApiException) e;
            if (exception.getCode() == ERROR_CODE_A || exception.getCode() == ERROR_CODE_C) {
                if (this.callBack != null) {
                    callBack.showToast(exception.getMessage());
                }
                return false;
            } else if (ERROR_CODE_B == exception.getCode()) {
                if (this.callBack != null) {
                    callBack.showError(exception.getMessage());
                }
                return false;
            }
        }
        if (this.callBack != null) {
            callBack.hideLoading();
        }
        return false;
    }

    private void onLoginSuccess(String loginType, String dataJson, MediaInfo info)
    {
        if (this.callBack != null) {
            callBack.showDialog(info);
        }
        TrackHelper.trackLoginPageSimple("LoginType :" + loginType + "--> success:");
        trackLogin(loginType, true);
    }


    private static Void reportLogoutEvent()
    {
        DomainFacade.getInstance().getBusinessProvider().getLoginService().reportLoginInfo("login");
        return null;
    }

    public void logoutTrack()
    {
        // Runs with no success or error handler, so the outcome of the report is not observed.
        WorkPoolAgent.getDefault().task(() -> reportLogoutEvent()).apply();
    }


    /**
     * Builds an object such as {"login_type":"qq","is_login":false}. If put throws, the stack
     * trace is printed and the event is still sent with whatever was added before the failure.
     */
    private void trackLogin(String loginType, boolean isSuccess) {
        JSONObject object = new JSONObject();
        try {
            object.put("login_type", loginType);
            object.put("is_login", isSuccess);
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
        SensorsTracker.trackEvent("login", object);
    }
}
