/*
 * Lets a route continue at once for any login type other than 0. For type 0 it parks the callback
 * and opens the login route. Account events then decide the parked route: onLogout resumes it, and
 * onLogin and onSessionEnd discard it. Each of these events, and the login screen's result,
 * removes the listener.
 */
package com.albevo.player.v2.compass;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.albevo.player.base.manager.account.AccountListener;
import com.albevo.player.base.manager.account.AccountManager;
import com.lanrenex.base.compass.CompassAction;
import com.lanrenex.base.compass.CompassCallback;
import com.lanrenex.base.compass.CompassRequest;
import com.lanrenex.base.compass.RouteBuilder;
import com.lanrenex.base.compass.RouteCallback;

public class LogoutRequiredInterceptor implements CompassAction, AccountListener {

    private CompassCallback pendingCallback;

    @Override
    public void perform(CompassRequest request, final CompassCallback callBack) {
        // Only login type 0 is held back; types 1 and 2, for example, proceed immediately.
        boolean logOff = AccountManager.getInstance2().getLoginType() != 0;
        if (logOff) {
            callBack.onStart();
        } else {
            // Stored before navigating so that an account event arriving after the login screen
            // opens can find it. A second perform call overwrites an earlier unfinished one.
            pendingCallback = callBack;
            Fragment fragment = request.getFragment();
            RouteBuilder routeBuilder = fragment != null ? new RouteBuilder(fragment, RoutePaths.LOGIN
            ) : new RouteBuilder(request.getContext(), RoutePaths.LOGIN);
            routeBuilder.setRouteCallback(new RouteCallback() {
                @Override
                public void onArrived(@NonNull CompassRequest request) {
                    //添加登录监听
                    AccountManager.getInstance2().addAccountListener(LogoutRequiredInterceptor.this);
                }

                // The listener is removed whenever the login screen returns a result, whatever the
                // result code.
                @Override
                public void onResult(@NonNull CompassRequest request, int resultCode) {
                    AccountManager.getInstance2().removeAccountListener(LogoutRequiredInterceptor.this);
                }
            }).navigate();
        }
    }

    @Override
    public void onLogin() {
        this.pendingCallback = null;
        AccountManager.getInstance2().removeAccountListener(this);
    }

    @Override
    public void onLogout() {
        if (pendingCallback != null) {
            pendingCallback.onStart();
            pendingCallback = null;
        }
        //移除登录监听
        AccountManager.getInstance2().removeAccountListener(this);

    }

    @Override
    public void onSessionEnd(boolean showGuide) {
        this.pendingCallback = null;
        AccountManager.getInstance2().removeAccountListener(this);
    }
}
