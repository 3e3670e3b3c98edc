// Stand-in for the Pangle/CSJ ad SDK (com.bytedance.sdk.openadsdk): plain placeholder ads, no network traffic.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdSdk {
    /** The manager is there before init; until init succeeds its ad natives load no ad (TTAdNative). */
    private static final TTAdManager MANAGER = new TTAdManager();
    private static boolean initialized;
    static Context appContext;

    private TTAdSdk() {
    }

    public interface InitCallback {
        void success();

        void fail(int code, String msg);
    }

    public static void init(Context context, TTAdConfig config, InitCallback callback) {
        appContext = context.getApplicationContext();
        adstub.StandInAds.post(() -> {
            synchronized (TTAdSdk.class) {
                initialized = true;
            }
            if (callback != null) callback.success();
        });
    }

    public static synchronized boolean isInitSuccess() {
        return initialized;
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
