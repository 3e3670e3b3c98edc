// Stand-in for the BDAdvance (Bxm) ad SDK in com.dorvanor.sdk: plain placeholder ads, no network traffic.
package com.dorvanor.sdk;

import android.content.Context;

import adstub.StandInAds;

import java.util.Collections;

public class BDAdvanceNativeRenderAd {
    private final Context context;
    private final String adId;
    private BDAdvanceNativeRenderListener listener;

    public BDAdvanceNativeRenderAd(Context context, String adId) {
        this.context = context;
        this.adId = adId;
    }

    public void setBdAdvanceNativeRenderListener(BDAdvanceNativeRenderListener l) {
        listener = l;
    }

    public void loadAD() {
        StandInAds.post(() -> {
            if (StandInAds.noFill(BDAdvanceRewardAd.NETWORK)) listener.onAdFailed();
            else listener.onLoadAd(Collections.singletonList(new BDAdvanceNativeRenderItem(context, adId)));
        });
    }
}
