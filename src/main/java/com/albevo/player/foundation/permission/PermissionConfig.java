/*
 * Stores permission-flow settings in a preference file: each permission's last denial time under
 * its own name, a one-time phone-state flag, and an in-memory flow mode.
 */
package com.albevo.player.foundation.permission;

import util.StringUtils;

import com.lanrenex.toolkits.android.persistent.sp.AbsSpPersistent;

public class PermissionConfig extends AbsSpPersistent {
    private static final String PREF_NAME = "permissionConfig";
    private static final String KEY_HOME_PHONE_STATE = "request_home_phone_state";
    private String wayMode;

    /**
     * An empty mode becomes "old"; only the exact value "new" gives true. The mode lives only in
     * memory.
     */
    public boolean isNewWay() {
        if (StringUtils.isEmpty(wayMode)) {
            wayMode="old";
        }
        return wayMode.equals("new");
    }

    @Override
    protected String getSpName() {
        return PREF_NAME;
    }

    public boolean isRequestHomePhoneState() {
        return getBoolean(KEY_HOME_PHONE_STATE, false);
    }

    /**
     * Returns 0 when no time was saved for this permission, which startRequest treats as never
     * denied.
     */
    public long getLastRequestTime(String permission) {
        return getLong(permission, 0L);
    }

    public void markRequestHomePhoneState() {
        putBoolean(KEY_HOME_PHONE_STATE, true);
    }

    public void saveRequestTime(String permission, long currentTime) {
        putLong(permission, currentTime);
    }

    public void setWayMode(String wayMode) {
        this.wayMode = wayMode;
    }
}
