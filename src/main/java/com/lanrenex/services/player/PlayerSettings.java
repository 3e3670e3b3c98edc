/*
 * Holds the one PlayerConfig for the process, which PlayerEngineHelper reads. getConfig returns
 * null until setConfig is called, so the config must be set before the engine helper is used.
 */
package com.lanrenex.services.player;

public class PlayerSettings {
    private PlayerConfig config;

    private static class SingletonHolder {
        private static final PlayerSettings INSTANCE = new PlayerSettings();

        static PlayerSettings getInstance() {
            return SingletonHolder.INSTANCE;
        }
    }

    public static PlayerSettings getInstance() {
        return PlayerSettings.SingletonHolder.getInstance();
    }

    public PlayerConfig getConfig() {
        return config;
    }

    public void setConfig(PlayerConfig config) {
        this.config = config;
    }
}
