// Stand-in for the Xiaomi MiMo ad SDK (com.miui.zeus.mimo.sdk): plain placeholder ads, no network traffic.
package com.miui.zeus.mimo.sdk;

import android.view.View;

import adstub.StandInAds;

public class NativeAd {
    /** The SDK's obfuscated callback names, as the app implements them. */
    public interface NativeAdLoadListener {
        /** Failed. */
        void a(int code, String msg);

        /** Loaded. */
        void b(NativeAdData data);
    }

    public interface NativeAdInteractionListener {
        void onAdShow();

        void onAdClick();
    }

    public void load(String tagId, NativeAdLoadListener l) {
        StandInAds.post(() -> {
            if (StandInAds.noFill(MimoSdk.NETWORK)) l.a(StandInAds.NO_FILL_CODE, StandInAds.NO_FILL_MSG);
            else l.b(new NativeAdData(tagId));
        });
    }

    public void registerAdView(View view, NativeAdInteractionListener l) {
        StandInAds.onShown(view, l::onAdShow);
        StandInAds.onClick(view, l::onAdClick);
    }

    public void destroy() {
    }
}
