/*
 * Lets a route continue at once when the login type is 1. Otherwise it parks the callback and
 * opens the login route. While the login screen is shown, account events decide the parked route:
 * onLogout resumes it, and onLogin and onSessionEnd drop it. Each of these events, and the login
 * screen's result, unregisters the listener.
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

public class LoginRequiredInterceptor implements CompassAction, AccountListener {

    /**
     * The route held back while the login screen is open. It is cleared after each account event,
     * so it runs at most once.
     */
    private CompassCallback pendingCallback;

    @Override
    public void perform(CompassRequest request, final CompassCallback callBack) {
        boolean logOn = AccountManager.getInstance2().getLoginType() == 1;
        if (logOn) {
            callBack.onStart();
        } else {
            pendingCallback = callBack;
            Fragment fragment = request.getFragment();
            // A fragment-based builder is used when the request has a fragment; otherwise the
            // request's context is used.
            RouteBuilder routeBuilder = fragment != null ? new RouteBuilder(fragment, RoutePaths.LOGIN) : new RouteBuilder(request.getContext(), RoutePaths.LOGIN);
            routeBuilder.setRouteCallback(new RouteCallback() {
                // The listener is registered only once the login route has arrived, so account
                // events before that do not touch the parked callback.
                @Override
                public void onArrived(@NonNull CompassRequest request) {
                    //添加登录监听
                    AccountManager.getInstance2().addAccountListener(LoginRequiredInterceptor.this);
                }

                @Override
                public void onResult(@NonNull CompassRequest request, int resultCode) {
                    AccountManager.getInstance2().removeAccountListener(LoginRequiredInterceptor.this);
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
