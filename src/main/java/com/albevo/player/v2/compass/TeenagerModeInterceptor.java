package com.albevo.player.v2.compass;

import com.albevo.player.mine.setting.helper.TeenagerModeHelper;
import com.lanrenex.base.compass.CompassAction;
import com.lanrenex.base.compass.CompassCallback;
import com.lanrenex.base.compass.CompassRequest;

/**
 * Stops a route while teenager mode is on: TeenagerModeHelper then shows its notice instead.
 * Otherwise the route proceeds.
 */
public class TeenagerModeInterceptor implements CompassAction {

    @Override
    public void perform(CompassRequest request, CompassCallback callBack) {
        if (TeenagerModeHelper.INSTANCE.enterIfEnabled(request.getContext())) {
            return;
        }
        callBack.onStart();
    }
}
