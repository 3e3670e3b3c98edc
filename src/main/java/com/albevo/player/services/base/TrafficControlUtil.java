package com.albevo.player.services.base;

import android.content.Context;

/**
 * The flow-control mark ("X-KY-Traffic-Control") the APK was packaged with, read from its manifest
 * meta-data; "" when the package carries none.
 */
public final class TrafficControlUtil {
    private static final String KEY_TRAFFIC_CONTROL = "TRAFFIC_CONTROL";
    private static String trafficControl;

    private TrafficControlUtil() {
    }

    public static String getTrafficControl(Context context) {
        if (trafficControl == null) {
            trafficControl = ChannelUtils.readMetaData(context, KEY_TRAFFIC_CONTROL);
        }
        return trafficControl;
    }

    public static String getTrafficVersion(Context context) {
        return getTrafficControl(context);
    }
}
