// Stand-in for the ZX device-ID SDK (com.zx.sdk): no ID service here, so every request fails.
package com.zx.sdk.api;

import android.content.Context;

import adstub.StandInAds;

public final class ZXManager {
    private ZXManager() {
    }

    public static void init(Context context) {
    }

    public static void setDebug(boolean debug) {
    }

    public static void allowPermissionDialog(boolean allow) {
    }

    /** There is no ID server: answers with a failure on the main thread. */
    public static void getZXID(ZXIDListener listener) {
        StandInAds.post(() -> listener.onFailed(-1, "no ZXID service"));
    }
}
