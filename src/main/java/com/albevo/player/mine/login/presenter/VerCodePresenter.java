/*
 * Requests an SMS verification code for a phone number through the login service on the work pool.
 * On success the view's onMessage receives the phone number, and the returned StatusModel is not
 * passed on. On failure, an ApiException shows a toast through the application context and logs a
 * login-page tracking event. Other errors produce no feedback.
 */
package com.albevo.player.mine.login.presenter;

import android.content.Context;

import com.albevo.player.mine.login.business.model.StatusModel;
import com.albevo.player.services.base.AppContext2;
import com.albevo.player.v2.third.track.TrackHelper;
import com.lanrenex.domain.DomainFacade;
import com.lanrenex.toolkits.android.toast.ToastUtils;
import com.lanrenex.ui.app.mvp.MvpPresenter;

import app.player.callbacks.MessageCallback;

import app.player.exceptions.ApiException;

/**
 * 请求短信验证码
 */
public class VerCodePresenter extends MvpPresenter {
    private MessageCallback view;

    public VerCodePresenter(MessageCallback callBack) {
        this.view = callBack;
    }

    public void requestVerCode(String phone)
    {
        getWorkPool().task(() -> fetchVerCode(phone))
                     .success(status -> onVerCodeSent(phone, status))
                     .error(e -> onVerCodeError(e))
                     .apply();
    }

    private static StatusModel fetchVerCode(String phone)
    {
        return DomainFacade.getInstance().getBusinessProvider().getLoginService().requestSmsCode(phone);
    }

    /**
     * Static, and it uses the application context rather than the view, so the toast does not
     * depend on the view.
     */
    private static boolean onVerCodeError(Throwable e)
    {
        if (e instanceof ApiException) {
            Context context = AppContext2.getContext();
            ToastUtils.show(context, e.getMessage());
            TrackHelper.trackLoginPageSimple("LoginType :albevo_mobile--> request sms code error:" + e.getMessage());
        }
        return false;
    }

    private void onVerCodeSent(String phone, StatusModel status)
    {
        // Only the phone number the request was made for reaches the view.
        this.view.onMessage(phone);
    }
}
