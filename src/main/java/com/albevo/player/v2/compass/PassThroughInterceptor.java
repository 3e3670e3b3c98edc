/*
 * Lets every route continue by starting the callback immediately, whatever the account state. Its
 * account listener methods clear pendingCallback and unregister this object from AccountManager.
 */
package com.albevo.player.v2.compass;

import com.albevo.player.base.manager.account.AccountListener;
import com.albevo.player.base.manager.account.AccountManager;
import com.lanrenex.base.compass.CompassAction;
import com.lanrenex.base.compass.CompassCallback;
import com.lanrenex.base.compass.CompassRequest;

public class PassThroughInterceptor implements CompassAction, AccountListener {

    private CompassCallback pendingCallback;

    @Override
    public void perform(CompassRequest request, CompassCallback callBack) {
        callBack.onStart();
    }

    @Override
    public void onLogin() {
        this.pendingCallback = null;
        AccountManager.getInstance2().removeAccountListener(this);
    }

    /**
     * Runs any pending callback and clears it before unregistering, so it fires at most once.
     */
    @Override
    public void onLogout() {
        if (pendingCallback != null) {
            pendingCallback.onStart();
            pendingCallback = null;
        }
        AccountManager.getInstance2().removeAccountListener(this);
    }

    @Override
    public void onSessionEnd(boolean showGuide) {
        this.pendingCallback = null;
        AccountManager.getInstance2().removeAccountListener(this);
    }
}
