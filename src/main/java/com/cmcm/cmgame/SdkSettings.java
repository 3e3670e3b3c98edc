package com.cmcm.cmgame;

/**
 * Holds the init config the host app gave the game SDK (see a_2.l).
 */
public class SdkSettings {
    private static com.cmcm.cmgame.gamedata.a_2 config = new com.cmcm.cmgame.gamedata.a_2();

    static void setConfig(com.cmcm.cmgame.gamedata.a_2 initConfig) {
        config = initConfig;
    }

    /** The init config, whose app key identifies this app to the game server. */
    public static com.cmcm.cmgame.gamedata.a_2 getAppId() {
        return config;
    }
}
