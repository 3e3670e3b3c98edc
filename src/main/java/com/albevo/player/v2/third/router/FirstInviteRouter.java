package com.albevo.player.v2.third.router;

import com.albevo.player.services.base.Logger;
import com.lanrenex.base.compass.BaseRouteHandler;
import com.lanrenex.base.compass.CompassRequest;

import router.Route;

/**
 * The app's glue to the new-user invite SDK. That SDK is not part of this build, so the route opens
 * nothing: it logs that and reports the route as not opened.
 */
@Route(locations = {"/sdk/first_invite"})
public class FirstInviteRouter extends BaseRouteHandler {
    public static final String TAG = "FirstInviteRouter";

    @Override
    protected void handle(CompassRequest request) {
        Logger.debug(TAG, "invite sdk absent, nothing opened: " + request.getUri());
        complete(request, false);
    }
}
