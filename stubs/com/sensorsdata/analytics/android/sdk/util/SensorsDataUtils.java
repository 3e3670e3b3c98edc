// Stand-in for Sensors Analytics (com.sensorsdata.analytics): device id helpers.
package com.sensorsdata.analytics.android.sdk.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;

public class SensorsDataUtils {
    /** Ids that many devices share, so they identify nothing. */
    private static final String[] INVALID_IDS = {"9774d56d682e549c", "0123456789abcdef", "0000000000000000"};

    @SuppressLint("HardwareIds")
    public static String getAndroidID(Context context) {
        try {
            return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (RuntimeException e) {
            return "";
        }
    }

    public static boolean isValidAndroidId(String androidId) {
        if (androidId == null || androidId.trim().isEmpty()) {
            return false;
        }
        for (String invalid : INVALID_IDS) {
            if (invalid.equalsIgnoreCase(androidId)) {
                return false;
            }
        }
        return true;
    }
}
