// Stand-in for the JD ad SDK (com.jd.ad.sdk): plain placeholder ads, no network traffic.
package com.jd.ad.sdk.imp;

import android.app.Activity;
import android.view.View;

import com.jd.ad.sdk.work.JadPlacementParams;

import adstub.StandInAds;

/** A JD ad (splash or feed): loads, renders its placeholder, and reports its exposure and click. */
public abstract class JadAd {
    private final Activity activity;
    protected final JadPlacementParams params;
    protected final JadListener listener;

    protected JadAd(Activity activity, JadPlacementParams params, JadListener listener) {
        this.activity = activity;
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        StandInAds.post(() -> {
            if (StandInAds.noFill("jd")) {
                listener.d(StandInAds.NO_FILL_CODE, StandInAds.NO_FILL_MSG);
                return;
            }
            listener.e();
            View v = StandInAds.view(activity, "jd", params.placementId);
            StandInAds.onShown(v, () -> {
                listener.c();
                onShown(v);
            });
            StandInAds.onClick(v, listener::a);
            listener.g(v);
        });
    }

    protected abstract void onShown(View view);

    public void destroy() {
    }
}
