// Stand-in for the OPPO/HeyTap mobile ad SDK (com.heytap.msp): plain placeholder ads, no network traffic.
package com.heytap.msp.mobad.api.ad;

import adstub.StandInAds;

/** What the stand-in HeyTap ads share. */
final class HtAds {
    static final String NETWORK = "oppo";

    private HtAds() {
    }

    static boolean noFill() {
        return StandInAds.noFill(NETWORK);
    }
}
