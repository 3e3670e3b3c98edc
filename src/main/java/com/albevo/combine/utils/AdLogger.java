package com.albevo.combine.utils;

import android.util.Log;

/** Log output of the ad code, written through android.util.Log. */
public final class AdLogger {
    private static final String TAG = "AdLogger";

    private AdLogger() {
    }

    public static void log(String msg) { Log.d(TAG, String.valueOf(msg)); }

    public static void log(String tag, Object msg) { Log.d(tag, String.valueOf(msg)); }

    public static void logWithTag(String tag, String msg) { log(tag, msg); }

    public static void logMessage(String msg) { log(msg); }

    public static void print(String msg) { log(msg); }

    public static void print(String tag, String msg) { log(tag, msg); }

    public static void debug(String msg) { log(msg); }

    public static void debug(String tag, String msg) { log(tag, msg); }

    public static void d(String tag, String msg) { log(tag, msg); }

    public static void verbose(String tag, String msg) { Log.v(tag, String.valueOf(msg)); }

    public static void info(String msg) { Log.i(TAG, String.valueOf(msg)); }

    public static void info(String tag, String msg) { Log.i(tag, String.valueOf(msg)); }

    public static void i(String tag, String msg) { info(tag, msg); }

    public static void warn(String msg) { Log.w(TAG, String.valueOf(msg)); }

    public static void warn(String tag, String msg) { Log.w(tag, String.valueOf(msg)); }

    public static void w(String tag, String msg) { warn(tag, msg); }

    public static void error(String tag, String msg) { Log.e(tag, String.valueOf(msg)); }

    public static void e(String tag, String msg) { error(tag, msg); }

    public static void logError(String tag, String msg) { error(tag, msg); }

    public static void fail(String tag, String msg) { error(tag, msg); }

    public static void exception(String tag, String msg) { error(tag, msg); }
}
