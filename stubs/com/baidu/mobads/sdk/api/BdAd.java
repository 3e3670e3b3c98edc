// Stand-in for the Baidu Mobads ad SDK (com.baidu.mobads): plain placeholder ads, no network traffic.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.View;

import adstub.StandInAds;



/** What every stand-in Baidu ad shares: its slot, its price and the no-fill switch. */
abstract class BdAd {
    static final String NETWORK = "baidu";
    final String adId;
    boolean shown;

    BdAd(String adId) {
        this.adId = adId;
    }

    /** eCPM as the SDK gives it, a string. */
    public String getECPMLevel() {
        return String.valueOf(StandInAds.ecpm(NETWORK));
    }

    /** 1: opens a landing page (no app download). */
    public int getAdActionType() {
        return 1;
    }

    static boolean noFill() {
        return StandInAds.noFill(NETWORK);
    }

    /** Answers on the main thread: no fill (code, message) when switched on, else loaded. */
    static void answer(NoFill noFill, Runnable loaded) {
        StandInAds.post(() -> {
            if (noFill()) noFill.onNoAd(StandInAds.NO_FILL_CODE, StandInAds.NO_FILL_MSG);
            else loaded.run();
        });
    }

    interface NoFill {
        void onNoAd(int code, String message);
    }

    View placeholder(Context context) {
        return StandInAds.view(context, NETWORK, adId);
    }
}
