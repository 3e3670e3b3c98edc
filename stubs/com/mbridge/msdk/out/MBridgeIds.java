// Stand-in for the Mintegral (MBridge) ad SDK (com.mbridge.msdk): plain placeholder ads, no network traffic.
package com.mbridge.msdk.out;

/** The placement and unit an ad event belongs to. */
public class MBridgeIds {
    private final String unitId;

    public MBridgeIds(String placementId, String unitId) {
        this.unitId = unitId;
    }

    public String getUnitId() {
        return unitId;
    }
}
