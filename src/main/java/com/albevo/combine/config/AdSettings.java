/*
 * Process-wide mutable store for the same kind of ad settings AdConfig carries, reached through
 * getInstance(). The single instance is created when InstanceHolder is first loaded, which the JVM
 * does once, and each setter simply replaces a field.
 */
package com.albevo.combine.config;

import android.util.Pair;

import java.util.HashMap;

public final class AdSettings {
    private String appId;
    private String channel;
    private AdSlot2 slot;
    private String extra;
    /**
     * Starts as an empty map, so getPlatforms returns an empty map rather than null until
     * setPlatforms replaces it. The setter keeps the caller's map itself, not a copy.
     */
    private HashMap<String, Pair<String, String>> platforms = new HashMap<>();
    private boolean debug;

    private AdSettings() {

    }

    public static class InstanceHolder {
        private static final AdSettings INSTANCE = new AdSettings();

        private InstanceHolder() {

        }

        public static AdSettings getInstance() {
            return INSTANCE;
        }
    }

    public static AdSettings getInstance() {
        return InstanceHolder.getInstance();
    }

    public String getAppId() {
        return appId;
    }

    public String getChannel() {
        return channel;
    }

    public AdSlot2 getSlot() {
        return slot;
    }

    public HashMap<String, Pair<String, String>> getPlatforms() {
        return platforms;
    }

    public String getExtra() {
        return extra;
    }

    public boolean isDebug() {
        return debug;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setSlot(AdSlot2 slot) {
        this.slot = slot;
    }

    public void setPlatforms(HashMap<String, Pair<String, String>> platforms) {
        this.platforms = platforms;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

}
