// Stand-in for the vivo ad SDK (com.vivo.mobilead / com.vivo.ad): plain placeholder ads, no network traffic.
package com.vivo.mobilead.nativead;

import android.app.Activity;

import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.unified.base.VivoStandIn;

import adstub.StandInAds;

import java.util.ArrayList;
import java.util.List;

public class VivoNativeAd {
    private final NativeAdParams params;
    private final NativeAdListener listener;

    public VivoNativeAd(Activity activity, NativeAdParams params, NativeAdListener listener) {
        this.params = params;
        this.listener = listener;
    }

    /** Answers on the main thread: no fill unless stub.ads.vivo.nofill is false, else the ads asked for. */
    public void loadAd() {
        StandInAds.post(() -> {
            if (StandInAds.noFill(VivoStandIn.NETWORK)) {
                listener.onNoAD(new AdError(StandInAds.NO_FILL_CODE, StandInAds.NO_FILL_MSG));
                return;
            }
            List<NativeResponse> ads = new ArrayList<>();
            for (int i = 0; i < Math.max(1, params.adCount); i++) ads.add(new NativeResponse(params.posId, listener));
            listener.onADLoaded(ads);
        });
    }
}
