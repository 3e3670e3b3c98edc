/*
 * Handles "/sdk/game_shandw" by parsing the JSON "params" query value into SdwConfig and passing
 * its fields to ShanDianWanHelper.openGame. It also passes a callback that sends any URL the
 * helper supplies through the app's URL router. Empty params do nothing, and exceptions are
 * printed and swallowed.
 */
package com.albevo.player.v2.third.router;

import android.content.Context;

import com.albevo.player.v2.compass.AnonymityInterceptor;
import com.albevo.player.v2.third.h5.ShanDianWanHelper;
import com.albevo.player.v2.utils.JsonUtils;
import com.lanrenex.base.compass.BaseRouteHandler;
import com.lanrenex.base.compass.CompassRequest;
import com.lanrenex.base.compass.RouteBuilder;
import com.lanrenex.datasource.repository.http.configuration.HttpMarker;
import util.StringUtils;

import com.google.gson.annotations.SerializedName;
import kotlin.Unit;
import app.navigation.UrlRouter;
import router.Route;

@Route(locations = {"/sdk/game_shandw"}, interceptors = {AnonymityInterceptor.class})
public class GameShandwRouter extends BaseRouteHandler {

    @Override
    protected void handle(CompassRequest request) {
        try {
            String param = request.getUri().getQueryParameter("params");
            if ( StringUtils.isNotEmpty(param)){
                SdwConfig config = JsonUtils.fromJson(param,SdwConfig.class);
                Context context = request.getContext();
                ShanDianWanHelper.openGame(context,
                    config.sdwSimple, config.gameId, config.sdwDl,
                        config.sdwActivity, config.toPlayedList, config.sdwCpl,
                        listener -> routeToUrl(context,listener)
                        );
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // Returns Kotlin Unit to match the callback given to openGame; the value returned is null.
    private static Unit routeToUrl(Context context, String url) {
        RouteBuilder request = new RouteBuilder(context,url);
        // Every URL routed from the game gets back_mode=close added.
        request.addParam("back_mode", "close");
        UrlRouter.route(request);
        return null;
    }

    // Gson payload for the params JSON with snake_case keys; the numeric fields are boxed
    // Integers, so absent keys stay null instead of becoming 0.
    private static class SdwConfig implements HttpMarker {
        @SerializedName("game_id")
        public String gameId;
        @SerializedName("sdw_activity")
        public String sdwActivity;
        @SerializedName("sdw_cpl")
        public Integer sdwCpl;
        @SerializedName("sdw_dl")
        public Integer sdwDl;
        @SerializedName("sdw_simple")
        public String sdwSimple;
        @SerializedName("to_played_list")
        public Integer toPlayedList;

    }
}
