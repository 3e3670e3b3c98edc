package com.albevo.player.v2.ui.modules.music;

import util.StringUtils;

/**
 * The A/B group of the music home optimisation ("home_music_optimize_ab"). Group "A", the
 * default, keeps the old home; every other group turns the optimisation on (refresh icon on the
 * music tab, time reward in the search bar), and group "C" also gets the new feed filter entry.
 */
public class MusicModuleConfig {

    private static String abValue = "A";

    public static void setAbValue(String value) {
        abValue = StringUtils.isEmpty(value) ? "A" : value;
    }

    public static boolean isEnabled() {
        return !StringUtils.textEquals("A", abValue);
    }

    public static boolean isTimeRewardEnabled() {
        return isEnabled();
    }

    public static boolean isNewFilterEntry() {
        return StringUtils.textEquals("C", abValue);
    }
}
