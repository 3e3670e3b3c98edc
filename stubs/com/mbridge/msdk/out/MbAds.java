// Stand-in for the Mintegral (MBridge) ad SDK (com.mbridge.msdk): plain placeholder ads, no network traffic.
package com.mbridge.msdk.out;

import adstub.StandInAds;

/** What the stand-in Mintegral ads share. */
final class MbAds {
    static final String NETWORK = "mintegral";

    private MbAds() {
    }

    static boolean noFill() {
        return StandInAds.noFill(NETWORK);
    }
}
