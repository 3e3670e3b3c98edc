/*
 * Applies PortalActivity's launch flags when the request is a RouteBuilder with a context, then
 * continues the route. The callback is started in every case, including a null request or context.
 */
package com.albevo.player.v2.compass;

import com.albevo.player.v2.ui.main.PortalActivity;
import com.lanrenex.base.compass.CompassAction;
import com.lanrenex.base.compass.CompassCallback;
import com.lanrenex.base.compass.CompassRequest;
import com.lanrenex.base.compass.RouteBuilder;

public class PortalActivityInterceptor implements CompassAction {
    @Override
    public void perform(CompassRequest request, CompassCallback callBack) {
        if (request != null && request.getContext() != null) {
            if (request instanceof RouteBuilder) {
                ((RouteBuilder) request).setFlags(PortalActivity.getLaunchFlags());
            }
            callBack.onStart();
        } else {
            callBack.onStart();
        }
    }
}
