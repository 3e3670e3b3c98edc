// Stand-in for the Kuaishou ad SDK (com.kwad.sdk): plain placeholder ads, no network traffic.
package com.kwad.sdk.api;

import android.content.Context;

public final class KsAdSDK {
    private static KsLoadManager loadManager;

    private KsAdSDK() {
    }

    public static synchronized boolean init(Context context, SdkConfig config) {
        if (loadManager == null) {
            loadManager = new KsLoadManager();
        }
        return true;
    }

    /** Null until init succeeded. */
    public static synchronized KsLoadManager getLoadManager() {
        return loadManager;
    }
}
