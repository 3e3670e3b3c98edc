/*
 * Opens the phone login screen and passes the from query parameter as an integer. The URI is
 * refused while login is disabled.
 */
package com.cmcm.cmgame.router.handler;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.cmcm.cmgame.activity.PhoneLoginActivity;
import com.cmcm.cmgame.router.UriHandler;
import com.cmcm.cmgame.utils.LoginUtils;

/**
 * login: 拉起登录界面
 */
public class LoginHandler implements UriHandler {

    @Override
    public boolean canHandle(Uri uri) {
        // Read on every call, so the same URI may be accepted or refused depending on the current
        // login setting.
        if (!LoginUtils.isLoginEnabled()) {
            return false;
        }

        String from = uri.getQueryParameter("from");
        return !TextUtils.isEmpty(from);
    }

    @Override
    public void handle(Context context, Uri uri) {
        int from = parseSafely(uri.getQueryParameter("from"));
        PhoneLoginActivity.startLogin(context, from);
    }

    /**
     * Gives 0 for null or any non-integer text, including an empty string, so "2a" gives 0.
     */
    private int parseSafely(String source) {
        try {
            if (null != source) {
                return Integer.parseInt(source);
            }
        } catch (Exception ignored) {
        }
        return 0;
    }
}
