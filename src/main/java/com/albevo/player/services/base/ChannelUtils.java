package com.albevo.player.services.base;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/** The distribution channel the APK was packaged for, read from its manifest meta-data. */
public final class ChannelUtils {
    private static final String KEY_CHANNEL = "CHANNEL";
    private static String channel;

    private ChannelUtils() {
    }

    public static String getChannel(Context context) {
        if (channel == null) {
            channel = readMetaData(context, KEY_CHANNEL);
        }
        return channel;
    }

    /** The channel is what the server counts as the install's utm source. */
    public static String getUtmSource(Context context) {
        return getChannel(context);
    }

    /** A string meta-data value of the application, "" when absent. */
    static String readMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle data = info.metaData;
            Object value = data == null ? null : data.get(key);
            return value == null ? "" : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
