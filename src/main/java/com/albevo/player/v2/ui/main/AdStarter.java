/*
 * Keeps one lazily created instance through a holder class and starts the ad manager's combined
 * ads on the first initAds call, skipping every later call.
 */
package com.albevo.player.v2.ui.main;

import android.content.Context;

import com.albevo.player.v2.third.ad.AdManager;

public class AdStarter {
    private boolean adInitialized;

    private AdStarter() {
    }

    public void initAds(Context context) {
        if (adInitialized) {
            return;
        }
        AdManager.getInstance().initCombineAds();
        // The flag is set only after the call returns, so if initCombineAds throws, the flag stays
        // unset and a later call tries again.
        adInitialized = true;
    }

    public static AdStarter getInstance() {
        return InstanceHolder.getInstance();
    }

    private static class InstanceHolder {
        private static AdStarter INSTANCE = new AdStarter();

        static AdStarter getInstance() {
            return INSTANCE;
        }
    }
}
