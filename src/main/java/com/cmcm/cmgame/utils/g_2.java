package com.cmcm.cmgame.utils;

/**
 * The SDK key-value store under the short names its callers use; the values live in HashUtils.
 */
public class g_2 {
    public static boolean b(String key, boolean def) {
        return HashUtils.getBoolean(key, def);
    }

    public static int d(String key, int def) {
        return HashUtils.getInt(key, def);
    }

    public static long e(String key, long def) {
        return HashUtils.getLong(key, def);
    }

    public static String f(String key, String def) {
        return HashUtils.getString(key, def);
    }
}
