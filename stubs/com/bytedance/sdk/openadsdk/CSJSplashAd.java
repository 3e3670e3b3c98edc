// Stand-in for the Pangle/CSJ ad SDK (com.bytedance.sdk.openadsdk): plain placeholder ads, no network traffic.
package com.bytedance.sdk.openadsdk;

import android.view.View;

import adstub.StandInAds;

public class CSJSplashAd extends TtAd {
    private SplashAdListener listener;

    CSJSplashAd(AdSlot slot) {
        super(slot);
    }

    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }

    public void setSplashAdListener(SplashAdListener l) {
        listener = l;
    }

    /** Shown once attached; closes itself (type 2, countdown over) after VIDEO_MS. */
    public View getSplashView() {
        View v = view();
        StandInAds.onShown(v, () -> {
            if (listener == null) return;
            listener.onSplashAdShow(this);
            StandInAds.postDelayed(() -> {
                if (listener != null) listener.onSplashAdClose(this, 2);
            }, StandInAds.VIDEO_MS);
        });
        StandInAds.onClick(v, () -> {
            if (listener != null) listener.onSplashAdClick(this);
        });
        return v;
    }

    /** The placeholder has no skip button. */
    public void hideSkipButton() {
    }
}
