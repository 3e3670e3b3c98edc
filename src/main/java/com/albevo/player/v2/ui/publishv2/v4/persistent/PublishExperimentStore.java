package com.albevo.player.v2.ui.publishv2.v4.persistent;

import com.lanrenex.toolkits.android.persistent.sp.AbsSpPersistent;

/**
 * Publish experiment values and the mix screen's last edit, kept in their own preferences file.
 */
public class PublishExperimentStore extends AbsSpPersistent {

    private static final String SP_NAME = "publishExperiment";

    private static final String KEY_BURN_MUSIC_V3 = "burn_music_v3";

    private static final String KEY_EDIT_MEDIA_JSON = "edit_media_json";

    @Override
    protected String getPreferencesName() {
        return SP_NAME;
    }

    /**
     * The quick-publish experiment group; "rule_a" turns quick publish on. Reads "" until set.
     */
    public String getBurnMusicV3() {
        return getString(KEY_BURN_MUSIC_V3, "");
    }

    public String getEditMediaJson() {
        return getString(KEY_EDIT_MEDIA_JSON, "");
    }

    public void setEditMediaJson(String json) {
        putString(KEY_EDIT_MEDIA_JSON, json);
    }
}
