package com.albevo.player.v2.persistent.sp;

import com.lanrenex.toolkits.android.persistent.sp.AbsSpPersistent;

/**
 * Switches that anonymity mode turns off when it is reset: personalized content, tracking and the
 * remembered user id.
 */
public class SpConfig extends AbsSpPersistent {

    private static final String SP_NAME = "sp_config";
    private static final String KEY_PERSONALIZED = "personalized_enabled";
    private static final String KEY_TRACKING = "tracking_enabled";
    private static final String KEY_USER_ID = "user_id";

    @Override
    protected String getPreferencesName() {
        return SP_NAME;
    }

    public void setPersonalizedEnabled(boolean enabled) {
        c(KEY_PERSONALIZED, enabled);
    }

    public void setTrackingEnabled(boolean enabled) {
        c(KEY_TRACKING, enabled);
    }

    public void setUserId(String userId) {
        putString(KEY_USER_ID, userId);
    }
}
