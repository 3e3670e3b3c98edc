/*
 * Holds one GameUISettingInfo created when the class loads; every getSettingInfo() call returns
 * that same shared instance.
 */
package game.settings;

import com.cmcm.cmgame.gamedata.bean.GameUISettingInfo;

public class GameSettings {
    private static GameUISettingInfo settingInfo = new GameUISettingInfo();

    public static GameUISettingInfo getSettingInfo() {
        return settingInfo;
    }
}
