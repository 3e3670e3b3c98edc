// Stand-in for ByteDance AppLog (com.bytedance.applog): keeps its config in memory; the device id is made on the device.
package com.bytedance.applog;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class AppLog {
    private static InitConfig config;
    private static String did = "";

    public static synchronized void init(Context context, InitConfig initConfig) {
        config = initConfig;
        SharedPreferences sp = context.getSharedPreferences("applog_stand_in", Context.MODE_PRIVATE);
        did = sp.getString("did", null);
        if (did == null) {
            did = UUID.randomUUID().toString();
            sp.edit().putString("did", did).apply();
        }
        if (initConfig.getLogger() != null) {
            initConfig.getLogger().log("AppLog started, aid=" + initConfig.getAid(), null);
        }
    }

    /** The device id, or "" before init. */
    public static synchronized String getDid() {
        return did;
    }
}
