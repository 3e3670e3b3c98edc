/*
 * Tracks whether the barrage is hidden for one page type, with one cached instance per key. The
 * state is an int with three values: 0 means not yet known, -1 hidden and 1 shown. The first read
 * fills it from AppConfigPersistent and, if nothing was stored, writes the type's default back.
 * Any key other than video uses the detail storage key.
 */
package com.albevo.player.base.manager.ab;

import util.StringUtils;

import com.albevo.player.v2.persistent.sp.AppConfigPersistent;
import com.lanrenex.toolkits.android.persistent.core.PersistentManager;

import java.util.HashMap;
import java.util.Map;

class BarrageSwitch {

    public static final String TYPE_DETAIL = "detail";
    public static final String TYPE_VIDEO = "video";

    /**
     * getInstance fills this lazily, so each key maps to a single instance with its own cached
     * state.
     */
    private static Map<String, BarrageSwitch> instances = new HashMap<>();
    private String key;
    private int switchState = 0;
    private AppConfigPersistent store;

    private BarrageSwitch(String key) {
        this.key = key;
        store = PersistentManager.getInstance().get(AppConfigPersistent.class);
    }

    public static BarrageSwitch getInstance(String key) {
        if (!instances.containsKey(key)) {
            instances.put(key, new BarrageSwitch(key));
        }
        return instances.get(key);
    }

    /**
     * 本地未记录时，视频默认隐藏弹幕，详情默认显示
     *
     * @return 是否隐藏弹幕
     */
    public boolean isBarrageHidden() {
        boolean isVideo = StringUtils.isEqual(this.key, TYPE_VIDEO);
        if (switchState == 0) {
            this.switchState = store.getIntSetting(isVideo ? "barrageSwitchVideo" : "barrageSwitchDetail", 0);
        }
        // A value that is still 0 means nothing was stored. The default is persisted here so later
        // reads return the same value instead of recomputing it.
        if (switchState == 0) {
            this.switchState = isVideo ? -1 : 1;
            store.setIntSetting(isVideo ? "barrageSwitchVideo" : "barrageSwitchDetail", switchState);
        }
        return switchState == -1;
    }

    public void setBarrageHidden(boolean hide) {
        this.switchState = hide ? -1 : 1;
        store.setIntSetting(StringUtils.isEqual(key, TYPE_VIDEO) ? "barrageSwitchVideo" : "barrageSwitchDetail", this.switchState);
    }
}
