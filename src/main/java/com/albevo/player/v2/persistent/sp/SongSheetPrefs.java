package com.albevo.player.v2.persistent.sp;

import com.lanrenex.toolkits.android.persistent.core.PersistentManager;
import com.lanrenex.toolkits.android.persistent.sp.AbsSpPersistent;

/**
 * Song sheet settings kept on the device: the stored sheet rule, the switch for the song sheet
 * style of feed items and the switch for the recommendation toast.
 */
public class SongSheetPrefs extends AbsSpPersistent {

    private static final String SP_NAME = "song_sheet";
    private static final String KEY_RULE = "rule";
    private static final String KEY_ENABLED = "enabled";
    private static final String KEY_RECO_TOAST = "reco_toast_enabled";

    public static SongSheetPrefs getInstance() {
        return PersistentManager.getInstance().get(SongSheetPrefs.class);
    }

    @Override
    protected String getPreferencesName() {
        return SP_NAME;
    }

    public String getRule() {
        return getString(KEY_RULE, "");
    }

    public boolean isEnabled() {
        return d(KEY_ENABLED, false);
    }

    public boolean isRecoToastEnabled() {
        return d(KEY_RECO_TOAST, false);
    }
}
