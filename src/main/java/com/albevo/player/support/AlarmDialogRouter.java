/*
 * Route handler for "/dialog/alarm". When the request carries a Bundle, it passes that Bundle as
 * arguments to a new AlarmFragment and shows it in the request's context. A request without a
 * Bundle does nothing.
 */
package com.albevo.player.support;

import android.os.Bundle;

import com.albevo.player.dialog.AlarmFragment;
import com.lanrenex.base.compass.BaseRouteHandler;
import com.lanrenex.base.compass.CompassRequest;

import router.Route;

@Route(locations = "/dialog/alarm")
public class AlarmDialogRouter extends BaseRouteHandler {

    @Override
    protected void handle(CompassRequest routeRequest) {
        Bundle builder = routeRequest.getBundle();
        if (builder != null) {
            AlarmFragment fragment = new AlarmFragment();
            fragment.setArguments(builder);
            fragment.showDialog(routeRequest.getContext());
        }
    }
}
