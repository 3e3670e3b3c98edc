package com.cmcm.cmgame.utils;

import android.content.Context;
import android.provider.Settings;

/**
 * Device facts under the short name its callers use: l = device id.
 */
public class b_2 {
    public static String l(Context context) {
        if (context == null) {
            return "";
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
