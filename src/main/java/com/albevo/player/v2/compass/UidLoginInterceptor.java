/*
 * Loosens the login requirement: a request whose URI has a non-empty uid query parameter proceeds
 * without login. Only requests without a uid, from users whose login type is not 1, go through the
 * parent's login flow.
 */
package com.albevo.player.v2.compass;

import util.StringUtils;

import com.albevo.player.base.manager.account.AccountManager;
import com.lanrenex.base.compass.CompassCallback;
import com.lanrenex.base.compass.CompassRequest;

public class UidLoginInterceptor extends LoginRequiredInterceptor {
    public static final String UID_PARAM = "uid";

    @Override
    public void perform(CompassRequest request, CompassCallback callBack) {
        boolean logOn = AccountManager.getInstance2().getLoginType() == 1;
        if (logOn) {
            callBack.onStart();
        } else if (StringUtils.isEmpty(request.getUri().getQueryParameter(UID_PARAM))) {
            super.perform(request, callBack);
        } else {
            callBack.onStart();
        }
    }
}
