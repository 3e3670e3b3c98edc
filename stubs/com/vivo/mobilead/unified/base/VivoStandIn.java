// Stand-in for the vivo ad SDK (com.vivo.mobilead / com.vivo.ad): plain placeholder ads, no network traffic.
package com.vivo.mobilead.unified.base;

import adstub.StandInAds;

/** What the stand-in vivo ads share: the network name, price and no-fill answer. */
public final class VivoStandIn {
    public static final String NETWORK = "vivo";

    private VivoStandIn() {
    }

    public static int price() {
        return StandInAds.ecpm(NETWORK);
    }

    /** Runs on the main thread: failed(no-fill error) when switched on, else loaded. */
    public static void answer(java.util.function.Consumer<VivoAdError> failed, Runnable loaded) {
        StandInAds.post(() -> {
            if (StandInAds.noFill(NETWORK)) failed.accept(new VivoAdError(StandInAds.NO_FILL_CODE, StandInAds.NO_FILL_MSG));
            else loaded.run();
        });
    }
}
