/*
 * Routes the three extract locations to ToolsV2Activity. handle copies the request's extras into
 * an explicit intent, adds ROUTER_PATH, and starts the activity from the request's own context.
 */
package com.albevo.player.v2.ui.publish;

import android.content.Intent;
import android.os.Bundle;

import com.albevo.player.v2.compass.PassThroughInterceptor;
import com.lanrenex.base.compass.CompassRequest;
import com.lanrenex.base.compass.BaseRouteHandler;
import router.Route;
import util.StringUtils;

@Route(interceptors = {PassThroughInterceptor.class},
        locations = {"/extract/local/audio", "/extract/local/video", "/extract/online"})
public class PublishRouteGateway extends BaseRouteHandler {

    private static final String TAG = "PublishNeedleGateWay";

    @Override
    protected void handle(CompassRequest needle) {
        // Debug message that is built but never logged
        new StringBuilder().append("=====").append(needle.getUri()).append(" ").append(needle.getExtras());

        Intent intent = new Intent(needle.getContext(), ToolsV2Activity.class);
        Bundle extras = needle.getExtras();
        intent.putExtras(extras);
        // A ROUTER_PATH already present in the extras is kept. The request URI string is only the
        // fallback when that extra is missing or empty.
        if (StringUtils.isEmpty(intent.getStringExtra("ROUTER_PATH"))) {
            intent.putExtra("ROUTER_PATH", needle.getUri().toString());
        }
        needle.getContext().startActivity(intent);
    }
}
