// Stand-in for the Pangle/CSJ ad SDK (com.bytedance.sdk.openadsdk): plain placeholder ads, no network traffic.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdSdk {
    private static TTAdManager manager;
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
                if (manager == null) manager = new TTAdManager();
            }
            if (callback != null) callback.success();
        });
    }

    public static synchronized boolean isInitSuccess() {
        return manager != null;
    }

    public static synchronized TTAdManager getAdManager() {
        return manager;
    }
}
