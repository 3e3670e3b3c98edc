/*
 * Handles the "/sdk/baoqu_game" route by parsing the JSON "params" query value into a game ad
 * config, initializing the shared H5 game manager with it, then opening the game screen for the
 * config's game id. A missing or empty value does nothing, and any exception from parsing or
 * startup is printed and swallowed.
 */
package com.albevo.player.v2.third.router;

import android.content.Context;

import com.albevo.player.v2.compass.AnonymityInterceptor;
import com.albevo.player.v2.third.h5.H5GameManager;
import com.albevo.player.v2.ui.baoqu.BaoQuActivity;
import com.albevo.player.v2.utils.JsonUtils;
import com.lanrenex.base.compass.BaseRouteHandler;
import com.lanrenex.base.compass.CompassRequest;
import util.StringUtils;

import router.Route;

@Route(locations = {"/sdk/baoqu_game"}, interceptors = {AnonymityInterceptor.class})
public class BaoQuGameRouter extends BaseRouteHandler {

    @Override
    protected void handle(CompassRequest request) {
        try {
            String params = request.getUri().getQueryParameter("params");
            if (StringUtils.isNotEmpty(params)) {
                H5GameManager.GameAdConfig config = JsonUtils.fromJson(params, H5GameManager.GameAdConfig.class);
                Context context = request.getContext();
                // The manager gets the config before the game screen starts, so the screen opens
                // with the manager already set up.
                H5GameManager.getInstance().init(context, config);
                BaoQuActivity.start(context, config.gameId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
