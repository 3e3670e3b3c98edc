package adsource;

import android.content.Context;

import config.GameConfigBase;

/**
 * The source used when no ad network is set up: it has no settings to apply.
 */
public class EmptyGameConfig extends GameConfigBase {
    @Override
    public String getSourceType() {
        return "empty";
    }

    @Override
    public void initConfig(Context context, com.cmcm.cmgame.gamedata.a_2 config) {
    }
}
