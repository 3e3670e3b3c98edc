package config;

import android.content.Context;

/**
 * An ad source of the game SDK: its name and how it sets itself up from the SDK's init config.
 */
public abstract class GameConfigBase {
    public abstract String getSourceType();

    public abstract void initConfig(Context context, com.cmcm.cmgame.gamedata.a_2 config);
}
