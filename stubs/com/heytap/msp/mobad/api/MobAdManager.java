// Stand-in for the OPPO/HeyTap mobile ad SDK (com.heytap.msp): plain placeholder ads, no network traffic.
package com.heytap.msp.mobad.api;

import android.content.Context;

public final class MobAdManager {
    private static final MobAdManager INSTANCE = new MobAdManager();

    private MobAdManager() {
    }

    public static MobAdManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId, InitParams params) {
    }
}
