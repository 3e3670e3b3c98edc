/*
 * Opens the SMS code login screen for a result and turns that result into LoginView callbacks.
 * login must run first to store the callback. Until then onActivityResult ignores every result,
 * and it always ignores results whose request code is not 10016.
 */
package com.albevo.player.mine.login.helper.solution;

import android.app.Activity;
import android.content.Intent;

import com.albevo.player.mine.login.ui.activity.VerCodeLoginActivity1;

import login.LoginSolution;
import login.LoginView;

/**
 * 手机号登录
 */
public class MobileLoginSolution implements LoginSolution {

    public static String TYPE_KEY = "TYPE";
    public static String DATA_KEY = "DATA";

    private static int REQUEST_CODE = 10016;

    private Activity activity;
    private LoginView callBack;

    public MobileLoginSolution(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (callBack != null) {
            if (requestCode == REQUEST_CODE) {
                // Only an OK result that carries an Intent delivers the type and data extras. A
                // cancelled result or a missing Intent reports onLoginFailed.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    callBack.onLoginResult(data.getStringExtra(TYPE_KEY), data.getStringExtra(DATA_KEY));
                } else {
                    callBack.onLoginFailed();
                }
            }
        }
    }

    @Override
    public void login(LoginView callBack) {
        this.callBack = callBack;
        // Loading is shown before the screen is started, so the view is busy while the screen is
        // open.
        callBack.showLoading("albevo_mobile");
        Intent intent = VerCodeLoginActivity1.createIntent(activity);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }
}
