// Stand-in for the Mintegral (MBridge) ad SDK (com.mbridge.msdk): plain placeholder ads, no network traffic.
package com.mbridge.msdk.out;

/** One ad of a native load: the app lays out its name (network) and text (unit id). */
public class Campaign {
    final String unitId;

    Campaign(String unitId) {
        this.unitId = unitId;
    }

    public String getAppName() {
        return MbAds.NETWORK + " ad";
    }

    public String getAppDesc() {
        return unitId;
    }

    /** No images: nothing is downloaded. */
    public String getIconUrl() {
        return null;
    }

    public String getImageUrl() {
        return null;
    }
}
