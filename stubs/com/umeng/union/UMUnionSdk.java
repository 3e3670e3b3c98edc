// Stand-in for the Umeng Union ad SDK (com.umeng.union): plain placeholder ads, no network traffic.
package com.umeng.union;

import com.umeng.message.api.UPushAdApi;

import adstub.StandInAds;

public final class UMUnionSdk {
    private UMUnionSdk() {
    }

    /** Answers on the main thread: no fill unless stub.ads.umeng.nofill is false, else one feed ad. */
    public static void loadFeedAd(UPushAdApi.AdLoadListener<UMNativeAD> l) {
        StandInAds.post(() -> {
            if (StandInAds.noFill("umeng")) l.a(UPushAdApi.AdType.FEED, StandInAds.NO_FILL_MSG);
            else l.b(UPushAdApi.AdType.FEED, new UMNativeAD());
        });
    }
}
