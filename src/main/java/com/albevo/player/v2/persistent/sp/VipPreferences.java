package com.albevo.player.v2.persistent.sp;

import com.lanrenex.toolkits.android.persistent.sp.AbsSpPersistent;

/**
 * VIP state kept on the device; a user counts as not VIP until it is stored.
 */
public class VipPreferences extends AbsSpPersistent {

    private static final String SP_NAME = "vip";
    private static final String KEY_IS_VIP = "is_vip";

    @Override
    protected String getPreferencesName() {
        return SP_NAME;
    }

    public boolean isVip() {
        return d(KEY_IS_VIP, false);
    }
}
