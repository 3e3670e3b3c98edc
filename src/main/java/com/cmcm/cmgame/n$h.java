package com.cmcm.cmgame;

import com.cmcm.cmgame.utils.HashUtils;

/**
 * The SDK's account session under the short names its callers use: p = instance, m = token,
 * t = restore payload.
 */
public class n$h {
    private static final n$h INSTANCE = new n$h();

    public static n$h p() {
        return INSTANCE;
    }

    public String m() {
        return HashUtils.getString("key_account_token", "");
    }

    public String t() {
        return HashUtils.getString("key_restore_payload", "");
    }
}
