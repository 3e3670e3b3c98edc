// Stand-in for the vivo ad SDK (com.vivo.mobilead / com.vivo.ad): plain placeholder ads, no network traffic.
package com.vivo.mobilead.unified.splash;

import android.app.Activity;
import android.view.View;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoStandIn;

import adstub.StandInAds;

public class UnifiedVivoSplashAd {
    private final Activity activity;
    private final UnifiedVivoSplashAdListener listener;
    private final AdParams params;

    public UnifiedVivoSplashAd(Activity activity, UnifiedVivoSplashAdListener listener, AdParams params) {
        this.activity = activity;
        this.listener = listener;
        this.params = params;
    }

    public int getPrice() {
        return VivoStandIn.price();
    }

    /** Hands over the placeholder; once shown it times out after VIDEO_MS. */
    public void loadAd() {
        VivoStandIn.answer(listener::onAdFailed, () -> {
            View v = StandInAds.view(activity, VivoStandIn.NETWORK, params.getPositionId());
            StandInAds.onClick(v, listener::onAdClick);
            StandInAds.onShown(v, () -> {
                listener.onAdShow();
                StandInAds.postDelayed(listener::onAdTimeOver, StandInAds.VIDEO_MS);
            });
            listener.onAdReady(v);
        });
    }
}
