/*
 * Handles the report dialog route once the login interceptor lets the request through. It reads a
 * report code and a type from the request bundle and opens ReportActivity with the request's
 * context. A request with no bundle or an empty code ends without opening anything.
 */
package com.albevo.player.mine.profile.helper;

import android.os.Bundle;

import com.albevo.player.mine.profile.ui.activity.ReportActivity;
import com.albevo.player.v2.compass.LoginRequiredInterceptor;
import com.lanrenex.base.compass.BaseRouteHandler;
import com.lanrenex.base.compass.CompassRequest;
import router.Route;

import util.StringUtils;

@Route(
        locations = {
                "/dialog/report",
        },
        interceptors = {
                LoginRequiredInterceptor.class
        }
)
public class ReportDialogRoute extends BaseRouteHandler {

    // These are the type values callers put under KEY_REPORT_TYPE. The numbers do not follow the
    // letter order, so always use the constant rather than its place in the list.
    public static final int TYPE_A = 1;
    public static final int TYPE_B = 2;
    public static final int TYPE_C = 5;
    public static final int TYPE_D = 4;
    public static final int TYPE_E = 3;
    public static final int TYPE_F = 7;
    public static final int TYPE_G = 6;

    public static final String KEY_REPORT_TYPE = "reportType";
    public static final String KEY_REPORT_CODE = "reportCode";

    @Override
    protected void handle(CompassRequest compassRequest) {
        Bundle bundle = compassRequest.getBundle();
        if (bundle == null) {
            return;
        }
        String reportCode = bundle.getString(KEY_REPORT_CODE);
        // Bundle.getInt returns 0 when the key is absent. No TYPE constant has that value, but the
        // activity is still started with it as long as a code is present.
        int reportType = bundle.getInt(KEY_REPORT_TYPE);
        if (StringUtils.isEmpty(reportCode)) {
            return;
        }
        ReportActivity.start(compassRequest.getContext(), reportType, reportCode);
    }
}
