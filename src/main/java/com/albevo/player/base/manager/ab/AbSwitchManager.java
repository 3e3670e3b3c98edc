/*
 * Holds A/B switch flags in memory as one app-wide instance, keyed by string. Flags are either
 * merged in from local switch entities or replaced wholesale from a map. Callers read them with a
 * default of false, or a default they pass, for keys that were never loaded. Barrage visibility is
 * kept apart from the map: those methods forward to the detail or video BarrageSwitch, which reads
 * and writes its state in persistent config. The string constants name the keys that callers look
 * up.
 */
package com.albevo.player.base.manager.ab;

import app.db.switches.SwitchEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AbSwitchManager {
    /**
     * Maps each switch key to on or off. loadLocalSwitches merges into it, replaceSwitches swaps
     * its whole contents, and the isSwitchOn methods read it.
     */
    private final HashMap<String, Boolean> switches = new HashMap<>();

    /**
     * A key that was never loaded reads as off: it returns false, while a key stored as true
     * returns true.
     */
    public boolean isSwitchOn(String key) {
        Boolean aBoolean = switches.get(key);
        if (aBoolean != null) {
            return aBoolean;
        }
        return false;
    }

    /**
     * Only a missing key falls back to defValue. For example, isSwitchOnOrDefault("x", true)
     * returns true when "x" is absent, but false when "x" is stored as false.
     */
    public boolean isSwitchOnOrDefault(String key, boolean defValue) {
        Boolean aBoolean = switches.get(key);
        if (aBoolean != null) {
            return aBoolean;
        }
        return defValue;
    }


    /**
     * Each entity overwrites the value for its key, so a later duplicate in the list wins, and
     * keys not in the list keep their current value. The list must be non-null, because the
     * for-each loop throws on null.
     */
    public void loadLocalSwitches(List<SwitchEntity> switchLocalList) {
        for (SwitchEntity s : switchLocalList) {
            switches.put(s.getKey(), s.isEnabled());
        }
    }

    /**
     * The barrage flags are never stored in the switch map. Each call looks up the BarrageSwitch
     * for its type, which persists that type's state.
     */
    public boolean isDetailBarrageOff() {
        return BarrageSwitch.getInstance(BarrageSwitch.TYPE_DETAIL).isBarrageHidden();
    }

    public boolean isVideoBarrageOff() {
        return BarrageSwitch.getInstance(BarrageSwitch.TYPE_VIDEO).isBarrageHidden();
    }

    public void setDetailBarrageOff(boolean detailVideoBarrageOff) {
        BarrageSwitch.getInstance(BarrageSwitch.TYPE_DETAIL).setBarrageHidden(detailVideoBarrageOff);
    }

    public void replaceSwitches(Map<String, Boolean> hashMap) {
        // The map is cleared first, so a key missing from the new map reads as off afterwards
        // rather than keeping its old value.
        this.switches.clear();
        this.switches.putAll(hashMap);
    }

    public void setVideoBarrageOff(boolean videoBarrageOff) {
        BarrageSwitch.getInstance(BarrageSwitch.TYPE_VIDEO).setBarrageHidden(videoBarrageOff);
    }

    /**
     * Keys are matched exactly, case included, so each constant must equal the key string used
     * when the map was filled.
     */
    public static final String NEW_USER_GUIDE_AB = "new_user_guide_ab";
    public static final String PUBLISH_KEBAB_ENABLE = "publishKebabEnable";
    public static final String CONSUMPTION_SCENARIO = "consumptionScenario";
    public static final String FEED_FIX_AB = "feed_fix_ab";
    public static final String KEY_SHOW_RED_PACKAGE = "key_show_red_package";
    public static final String FLOAT_LAYER_SHOW_OPTIMIZATION_V2 = "float_layer_show_optimization_v2";
    public static final String ENABLE_LRC_RECOGNIZE = "enableLrcRecognize";
    public static final String IS_SERVER_RENDER = "isServerRender";
    public static final String ENABLE_UPLOAD_APP_LIST = "enable_upload_app_list";
    public static final String NEW_DETAILS_PAGE = "new_details_page";
    public static final String FEED_SHARE_AB = "feed_share_ab";
    public static final String IS_DETAIL_HAS_PASTER_AD = "isDetailHasPasterAd";
    public static final String IS_DOWNLOAD_HAS_POP = "isDownLoadHasPop";
    public static final String TAB_LIVE_ANIM = "tab_live_anim";
    public static final String PUBLISH_PROCESS_OPTIMIZATION = "publish_process_optimization";
    public static final String ADD_PUBLISHING_ENTRY_V2 = "add_publishing_entry_v2";
    public static final String ZERO_VOLUME_NO_REWARD_AB = "0_volume_no_reward_ab";
    public static final String MUSIC_BACK_END_SEND = "music_back_end_send";
    /**
     * HTTPDNS
     */
    public static final String HTTP_DNS = "http_dns";
    public static final String LIKE_GUIDE_CARTOON_AB = "like_guide_cartoon_ab";
    public static final String HUM_KARAOKE_AB = "hum_karaoke_ab";
    public static final String ITEM_FONT_AB = "item_font_ab";
    public static final String JUMP_TO_PLAYING_MUSIC = "jump_to_playing_music";
    public static final String PUBLISH_INSTRUCTION_CHECKED = "publish_instruction_checked";
    public static final String FEED_AD_REFRESH_NEW = "feed_ad_refresh_new";
    public static final String FEED_AD_REFRESH_NEW_2_V2 = "feed_ad_refresh_new_2_v2";

    public static final String NEW_USER_CENTER_AB = "new_user_center_ab";

    public static final String TRANSITION_PAGE = "transition_page";

    public static final String IS_PLAYING_CARD_AB = "isPlayingCardAb";

    public static final String IS_TASK_CLICK_FULL_AB = "isTaskClickFullAb";
    public static final String PUBLISH_PROCESS_OPTIMIZATION_V2 = "publish_process_optimization_v2";

    public static final String FIRST_SHARE_REWARD_AB = "firstShareRewardAb";

    public static AbSwitchManager getInstance() {
        return AbSwitchManager.InstanceHolder.getInstance();
    }

    /**
     * The JVM's class initialisation creates the instance once, on the first getInstance call.
     */
    private static class InstanceHolder {
        private static final AbSwitchManager instance = new AbSwitchManager();

        static AbSwitchManager getInstance() {
            return InstanceHolder.instance;
        }
    }
}
