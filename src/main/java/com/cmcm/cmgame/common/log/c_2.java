package com.cmcm.cmgame.common.log;

/**
 * The SDK logger under the short name its callers use: b = error with a cause, c = info,
 * d = error.
 */
public class c_2 {
    public static void b(String tag, String msg, Throwable th) {
        LogUtil.error(tag, msg, th);
    }

    public static void c(String tag, String msg) {
        LogUtil.info(tag, msg);
    }

    public static void d(String tag, String msg) {
        LogUtil.error(tag, msg);
    }
}
