// Stand-in for the Mintegral (MBridge) ad SDK (com.mbridge.msdk): plain placeholder ads, no network traffic.
package com.mbridge.msdk.out;

import android.app.Activity;

import adstub.StandInAds;

public class MBRewardVideoHandler {
    private final MBridgeIds ids;
    private RewardVideoListener listener;
    private boolean ready;

    public MBRewardVideoHandler(String placementId, String unitId) {
        ids = new MBridgeIds(placementId, unitId);
    }

    public void setRewardVideoListener(RewardVideoListener l) {
        listener = l;
    }

    public void load() {
        StandInAds.post(() -> {
            if (MbAds.noFill()) {
                listener.h(ids, StandInAds.NO_FILL_MSG);
                return;
            }
            ready = true;
            listener.c(ids);
            listener.i(ids);
        });
    }

    public boolean isReady() {
        return ready;
    }

    /** Shows over the activity last handed to the SDK; closing after VIDEO_MS counts as watched. */
    public void show() {
        Activity activity = MBridgeSDKFactory.getMBridgeSDK().currentActivity();
        if (!ready || activity == null) {
            listener.e(ids, "not ready");
            return;
        }
        ready = false;
        StandInAds.showFullScreen(activity, MbAds.NETWORK, ids.getUnitId(), new StandInAds.FullScreen() {
            @Override
            public void onShow() {
                listener.b(ids);
            }

            @Override
            public void onClick() {
                listener.f(ids);
            }

            @Override
            public void onClose(boolean completed) {
                if (completed) {
                    listener.d(ids);
                    listener.g(ids);
                }
                listener.a(ids, new RewardInfo(completed));
            }
        });
    }

    /** Drops the loaded video; a later show() needs a new load(). */
    public void clearVideoCache() {
        ready = false;
    }

    public void clearBitmapCache() {
    }
}
