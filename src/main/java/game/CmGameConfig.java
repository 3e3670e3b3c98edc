/*
 * Game configuration for one source: getSourceType returns a fixed label, and initConfig leaves
 * the passed config untouched.
 */
package game;

import android.content.Context;

import config.GameConfigBase;

public class CmGameConfig extends GameConfigBase {

    @Override
    public String getSourceType() {
        return "穿山甲";
    }


    @Override
    public void initConfig(Context context, com.cmcm.cmgame.gamedata.a_2 config) {
    }
}
