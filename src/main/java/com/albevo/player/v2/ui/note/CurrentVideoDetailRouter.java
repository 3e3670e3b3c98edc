/*
 * Forwards the /currentVideoDetail route to the /meidaDetail route, but only when a current play
 * list exists, that list has a current model and the request carries a context. An optional action
 * string from the request bundle is copied onto the forwarded route under the same key.
 */
package com.albevo.player.v2.ui.note;

import android.content.Context;
import android.os.Bundle;

import com.albevo.player.manager.musicV2.MusicQueue;
import com.albevo.player.manager.musicV2.PlayListController;
import com.lanrenex.base.compass.BaseRouteHandler;
import com.lanrenex.base.compass.CompassRequest;
import com.lanrenex.base.compass.RouteBuilder;

import router.Route;
import app.navigation.UrlRouter;
import util.StringUtils;

@Route(locations = {"/currentVideoDetail"})
public class CurrentVideoDetailRouter extends BaseRouteHandler {

    public static final String ACTION_KEY = "action";

    public CurrentVideoDetailRouter() {
        super();
    }

    // Opens the media detail page of the item that is currently playing.
    @Override
    protected void handle(CompassRequest needle) {
        PlayListController controller = PlayListController.getInstance();
        MusicQueue queue = controller.getCurrentPlayList();
        // Each missing piece ends the handler quietly, without any navigation.
        if (queue == null) {
            return;
        }
        if (queue.getCurrentModel() == null) {
            return;
        }
        Context context = needle.getContext();
        if (context == null) {
            return;
        }
        Bundle bundle = needle.getBundle();
        // Stays empty when the request has no bundle, so no action extra is added below.
        String action = "";
        if (bundle != null) {
            action = bundle.getString(ACTION_KEY);
        }
        RouteBuilder builder = new RouteBuilder(context, "/meidaDetail");
        if (StringUtils.isNotEmpty(action)) {
            builder.putString(ACTION_KEY, action);
        }
        UrlRouter.route(builder);
    }
}
