package com.cmcm.cmgame;

import com.cmcm.cmgame.utils.HashUtils;

/**
 * The game SDK user's profile as stored on the device.
 */
public class UserInfoManager {
    private static final UserInfoManager INSTANCE = new UserInfoManager();

    public static UserInfoManager getInstance() {
        return INSTANCE;
    }

    public String getUserName() {
        return HashUtils.getString("key_user_name", "");
    }
}
