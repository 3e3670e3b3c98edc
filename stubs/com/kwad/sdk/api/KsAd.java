// Stand-in for the Kuaishou ad SDK (com.kwad.sdk): plain placeholder ads, no network traffic.
package com.kwad.sdk.api;

import adstub.StandInAds;

/** What every stand-in Kuaishou ad shares: its slot, eCPM and bid. */
class KsAd {
    static final String NETWORK = "kuaishou";
    final String slotId;
    int bidEcpm;

    KsAd(KsScene scene) {
        slotId = String.valueOf(scene.posId);
    }

    public int getECPM() {
        return StandInAds.ecpm(NETWORK);
    }

    public int getBidEcpm() {
        return bidEcpm;
    }

    public void setBidEcpm(int ecpm) {
        bidEcpm = ecpm;
    }

    /** 2: opens a landing page (no app download). */
    public int getInteractionType() {
        return 2;
    }
}
