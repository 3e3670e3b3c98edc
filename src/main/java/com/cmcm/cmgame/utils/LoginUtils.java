package com.cmcm.cmgame.utils;

import android.content.Context;

/**
 * The game SDK's session: the application context, the app id and the signed-in user.
 */
public class LoginUtils {
    private static Context appContext;
    private static String appId = "";

    public static void init(Context context, String id) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        appId = id == null ? "" : id;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static String getAppId() {
        return appId;
    }

    /** The signed-in user's id kept in the SDK's store, 0 when nobody signed in. */
    public static long getUid() {
        return HashUtils.getLong("key_account_uid", 0L);
    }

    /** Account features the game server turned on, kept in the SDK's store; off by default. */
    public static boolean isLoginEnabled() {
        return HashUtils.getBoolean("key_login_enabled", false);
    }

    public static boolean isRewardEnabled() {
        return HashUtils.getBoolean("key_reward_enabled", false);
    }

    public static boolean isShareEnabled() {
        return HashUtils.getBoolean("key_share_enabled", false);
    }

    public static boolean isPhoneBindEnabled() {
        return HashUtils.getBoolean("key_phone_bind_enabled", false);
    }
}
