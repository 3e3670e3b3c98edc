// Stand-in for the Xiaomi MiMo ad SDK (com.miui.zeus.mimo.sdk): plain placeholder ads, no network traffic.
package com.miui.zeus.mimo.sdk;

import android.app.Application;

import adstub.StandInAds;

public final class MimoSdk {
    static final String NETWORK = "mimo";
    private static boolean initSuccess;

    private MimoSdk() {
    }

    /** The SDK's obfuscated callback names, as the app implements them. */
    public interface InitCallback {
        /** Failed. */
        void a(int code, String msg);

        /** Succeeded. */
        void b();
    }

    public static void init(Application application, InitCallback callback) {
        StandInAds.post(() -> {
            initSuccess = true;
            callback.b();
        });
    }

    public static boolean isInitSuccess() {
        return initSuccess;
    }
}
