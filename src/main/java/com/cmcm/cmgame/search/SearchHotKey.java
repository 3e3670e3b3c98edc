package com.cmcm.cmgame.search;

/**
 * The hot search word the game server suggests, shown as the search box hint.
 */
public class SearchHotKey {
    private static volatile String hotKey = "";

    public static void setHotKey(String key) {
        hotKey = key == null ? "" : key;
    }

    public static String getHotKey() {
        return hotKey;
    }
}
