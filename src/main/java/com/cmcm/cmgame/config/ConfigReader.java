package com.cmcm.cmgame.config;

import com.cmcm.cmgame.utils.HashUtils;

/**
 * Reads the SDK's section-based settings from its local store ("source:section:key"); the cloud
 * config service that fills them is not part of this app.
 */
public class ConfigReader {
    private static String key(int source, String section, String key) {
        return source + ":" + section + ":" + key;
    }

    public static String getString(int source, String section, String key, String def) {
        return HashUtils.getString(key(source, section, key), def);
    }

    public static long getLong(int source, String section, String key, long def) {
        return HashUtils.getLong(key(source, section, key), def);
    }
}
