/*
 * Route handler for "/dialog/tips". It shows a TipsFragment built from the request's Bundle, in
 * the request's context, and does nothing when the Bundle is null.
 */
package com.albevo.player.support;

import android.os.Bundle;

import com.albevo.player.dialog.TipsFragment;
import com.lanrenex.base.compass.BaseRouteHandler;
import com.lanrenex.base.compass.CompassRequest;

import router.Route;

@Route(locations = "/dialog/tips")
public class TipsDialogRouter extends BaseRouteHandler {

    @Override
    protected void handle(CompassRequest routeRequest) {
        Bundle builder = routeRequest.getBundle();
        if (builder != null) {
            TipsFragment fragment = new TipsFragment();
            fragment.setArguments(builder);
            fragment.showDialog(routeRequest.getContext());
        }

    }
}
