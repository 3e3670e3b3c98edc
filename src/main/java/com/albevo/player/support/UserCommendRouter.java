package com.albevo.player.support;

import android.os.Bundle;

import com.albevo.player.v2.business.media.model.MusicItem;
import com.albevo.player.v2.compass.LoginRequiredInterceptor;
import com.albevo.player.v2.ui.modules.detailstyle2.dialog.UserCommendDialog;
import com.lanrenex.base.compass.BaseRouteHandler;
import com.lanrenex.base.compass.CompassRequest;

import router.Route;

/**
 * Opens the user recommend dialog for the music passed under "userCommendFeed".
 */
@Route(locations = "/dialog/userCommend", interceptors = {LoginRequiredInterceptor.class})
public class UserCommendRouter extends BaseRouteHandler {

    @Override
    protected void handle(CompassRequest routeRequest) {
        Bundle builder = routeRequest.getBundle();
        if (builder != null && builder.getSerializable(UserCommendDialog.KEY_FEED) instanceof MusicItem) {
            UserCommendDialog.newInstance((MusicItem) builder.getSerializable(UserCommendDialog.KEY_FEED))
                    .showDialog(routeRequest.getContext());
        }
    }
}
