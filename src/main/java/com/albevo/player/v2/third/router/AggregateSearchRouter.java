package com.albevo.player.v2.third.router;

import com.albevo.player.services.base.Logger;
import com.albevo.player.v2.compass.AnonymityInterceptor;
import com.lanrenex.base.compass.BaseRouteHandler;
import com.lanrenex.base.compass.CompassRequest;

import router.Route;

/**
 * The app's glue to the aggregate search SDK ("闪速钻"). That SDK is not part of this build, so the
 * route opens nothing: it logs that and reports the route as not opened.
 */
@Route(locations = {"/sdk/ssz"}, interceptors = {AnonymityInterceptor.class})
public class AggregateSearchRouter extends BaseRouteHandler {
    public static final String TAG = "AggregateSearchRouter";

    @Override
    protected void handle(CompassRequest request) {
        Logger.debug(TAG, "aggregate search sdk absent, nothing opened: " + request.getUri());
        complete(request, false);
    }
}
