/*
 * Reads user account fields as strings from the "data_sp" preferences, each returning an empty
 * string when unset. clearUserData blanks eight of them at once.
 */
package com.albevo.player.v2.persistent.sp;

import com.lanrenex.toolkits.android.persistent.sp.AbsSpPersistent;

import util.StringUtils;

public class UserSpPersistent extends AbsSpPersistent {
    private static final String SP_NAME = "data_sp";

    @Override
    protected String getPreferencesName() {
        return SP_NAME;
    }

    public void clearUserData() {
        // Fields are overwritten with empty strings rather than removed, so the getters return the
        // same empty value as for a key that was never set.
        putString("uid", "");
        putString("access_token", "");
        putString("userage", "");
        putString("avatar", "");
        putString("usercity", "");
        putString("usergender", "");
        putString("nickname", "");
        putString("refresh_token", "");
    }

    public String getAccessToken() {
        return getString("access_token", "");
    }

    public String getAvatar() {
        return getString("avatar", "");
    }

    public String getRefreshToken() {
        return getString("refresh_token", "");
    }

    public String getUid() {
        return getString("uid", "");
    }

    public String getUserCity() {
        return getString("usercity", "");
    }

    public String getUserGender() {
        return getString("usergender", "");
    }

    public String getNickname() {
        return getString("nickname", "");
    }

    public int getUserAge(int defaultAge) {
        // Age is stored as text and converted here, with defaultAge handed to StringUtils.parseInt
        // as its fallback.
        return StringUtils.parseInt(getString("userage", ""), defaultAge);
    }
}
