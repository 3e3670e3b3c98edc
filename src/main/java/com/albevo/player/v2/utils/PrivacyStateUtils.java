package com.albevo.player.v2.utils;

import android.content.Context;
import android.util.Pair;

import com.albevo.player.v2.persistent.sp.AppStateSpPersistent;
import com.albevo.player.v2.persistent.sp.PrivacySpPersistent;
import com.lanrenex.toolkits.android.persistent.core.PersistentManager;

/**
 * The user's privacy consent: first whether the terms were agreed, second whether full use was
 * granted (agreed and not in anonymous mode).
 */
public class PrivacyStateUtils {

    public static Pair<Boolean, Boolean> getPrivacyState(Context context) {
        boolean agreed = PersistentManager.getInstance().get(AppStateSpPersistent.class).isAgree(false);
        boolean anonymous = PersistentManager.getInstance().get(PrivacySpPersistent.class).isAnonymousMode();
        return new Pair<>(agreed, agreed && !anonymous);
    }
}
