/*
 * Opens the report dialog through the router, passing report type 2 and the given cid as
 * reportCode; nothing is tracked.
 */
package com.albevo.player.v2.ui.video.holder.action;

import android.content.Context;

import app.navigation.UrlRouter;

import com.lanrenex.base.compass.RouteBuilder;

public class ReportAction {

    public void openReportDialog(Context context, String cid) {
        RouteBuilder routeBuilder = new RouteBuilder(
                context, "/dialog/report");
        routeBuilder.withInt("reportType", 2);
        routeBuilder.withString("reportCode", cid);
        UrlRouter.route(routeBuilder);
    }
}
