// Stand-in for the Baidu Mobads ad SDK (com.baidu.mobads): plain placeholder ads, no network traffic.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import adstub.StandInAds;

public class SplashAd extends BdAd {
    private final Context context;
    private final SplashInteractionListener listener;

    public SplashAd(Context context, String adId, RequestParameters params, SplashInteractionListener listener) {
        super(adId);
        this.context = context;
        this.listener = listener;
    }

    public void load() {
        answer((code, msg) -> listener.onAdFailed(msg), () -> {
            listener.onADLoaded();
            listener.onAdCacheSuccess();
        });
    }

    /** Shows the placeholder in the container; it dismisses itself after VIDEO_MS. */
    public void show(ViewGroup container) {
        shown = true;
        View v = placeholder(context);
        StandInAds.onClick(v, listener::onAdClick);
        StandInAds.onShown(v, () -> {
            listener.onAdPresent();
            StandInAds.postDelayed(listener::onAdDismissed, StandInAds.VIDEO_MS);
        });
        container.addView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void destroy() {
    }
}
