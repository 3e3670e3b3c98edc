// Stand-in for the Baidu Mobads ad SDK (com.baidu.mobads): plain placeholder ads, no network traffic.
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;

import adstub.StandInAds;

public class ExpressInterstitialAd extends BdAd {
    private final Context context;
    private ExpressInterstitialListener listener;
    private boolean ready;

    public ExpressInterstitialAd(Context context, String adId) {
        super(adId);
        this.context = context;
    }

    public void setLoadListener(ExpressInterstitialListener l) {
        listener = l;
    }

    public void load() {
        answer(listener::onNoAd, () -> {
            ready = true;
            listener.onADLoaded();
            listener.onAdCacheSuccess();
        });
    }

    public boolean isReady() {
        return ready && !shown;
    }

    /** Shows in the activity the ad was made with. */
    public void show() {
        shown = true;
        StandInAds.showFullScreen((Activity) context, NETWORK, adId, new StandInAds.FullScreen() {
            @Override
            public void onShow() {
                listener.onADExposed();
            }

            @Override
            public void onClick() {
                listener.onAdClick();
            }

            @Override
            public void onClose(boolean completed) {
                listener.onAdClose();
            }
        });
    }
}
