// Stand-in for the BDAdvance (Bxm) ad SDK in com.dorvanor.sdk: plain placeholder ads, no network traffic.
package com.dorvanor.sdk.manager;

import android.app.Application;
import android.content.Context;

import com.dorvanor.sdk.BDInitListener;

import adstub.StandInAds;

public final class BDManager {
    private static final BDManager INSTANCE = new BDManager();

    private BDManager() {
    }

    public static BDManager getStance() {
        return INSTANCE;
    }

    public void init(Application application, String appKey, BDInitListener listener) {
        StandInAds.post(listener::onSuccess);
    }

    /** Ties a user to the app key; the stand-in has no server to tell. */
    public void bindUserData(Context context, String appKey, String userData) {
    }
}
