// Stand-in for the Qumeng ad SDK (com.qumeng.advlib): plain placeholder ads, no network traffic.
package com.qumeng.advlib.core;

import adstub.StandInAds;

/** Answers on the main thread: no fill unless stub.ads.qumeng.nofill is false, else one ad. */
public class IMultiAdRequest {
    public void invokeADV(AdRequestParam param) {
        StandInAds.post(() -> {
            if (StandInAds.noFill(IMultiAdObject.NETWORK)) {
                param.loadListener.onAdFailed(StandInAds.NO_FILL_MSG);
            } else {
                param.loadListener.onADLoaded(new IMultiAdObject(param.slotId));
            }
        });
    }
}
