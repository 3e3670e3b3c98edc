// Stand-in for the Mintegral (MBridge) ad SDK (com.mbridge.msdk): plain placeholder ads, no network traffic.
package com.mbridge.msdk.out;

import android.view.View;
import android.view.ViewGroup;

import adstub.StandInAds;

public class MBSplashHandler {
    private final MBridgeIds ids;
    private MBSplashLoadListener loadListener;
    private MBSplashShowListener showListener;
    private boolean ready;

    public MBSplashHandler(String placementId, String unitId) {
        ids = new MBridgeIds(placementId, unitId);
    }

    public void setLoadTimeOut(int seconds) {
    }

    public void setSplashLoadListener(MBSplashLoadListener l) {
        loadListener = l;
    }

    public void setSplashShowListener(MBSplashShowListener l) {
        showListener = l;
    }

    public void preLoad() {
        StandInAds.post(() -> {
            if (MbAds.noFill()) {
                loadListener.b(ids, StandInAds.NO_FILL_MSG, 1);
                return;
            }
            ready = true;
            loadListener.c(ids, 1);
        });
    }

    public boolean isReady() {
        return ready;
    }

    /** Shows the placeholder in the container, counts down VIDEO_MS by the second, then dismisses. */
    public void show(ViewGroup container) {
        if (!ready) {
            showListener.d(ids, "not ready");
            return;
        }
        ready = false;
        View v = StandInAds.view(container.getContext(), MbAds.NETWORK, ids.getUnitId());
        StandInAds.onClick(v, () -> showListener.a(ids));
        StandInAds.onShown(v, () -> {
            showListener.e(ids);
            for (long left = StandInAds.VIDEO_MS; left > 0; left -= 1000) {
                long l = left;
                StandInAds.postDelayed(() -> showListener.b(ids, l), StandInAds.VIDEO_MS - left);
            }
            StandInAds.postDelayed(() -> showListener.c(ids, 2), StandInAds.VIDEO_MS);
        });
        container.addView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
