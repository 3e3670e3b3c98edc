// Stand-in for the BDAdvance (Bxm) ad SDK in com.dorvanor.sdk: plain placeholder ads, no network traffic.
package com.dorvanor.sdk;

import android.app.Activity;

import adstub.StandInAds;

public class BDAdvanceRewardAd {
    static final String NETWORK = "bdadvance";
    private final Activity activity;
    private final String spotId;
    private BDAdvanceRewardListener listener;
    private boolean loaded;

    public BDAdvanceRewardAd(Activity activity, String spotId) {
        this.activity = activity;
        this.spotId = spotId;
    }

    public void setActivityId(String activityId) {
    }

    public void setBdAdvanceRewardListener(BDAdvanceRewardListener l) {
        listener = l;
    }

    public void loadAD() {
        StandInAds.post(() -> {
            if (StandInAds.noFill(NETWORK)) {
                listener.onAdFailed();
                return;
            }
            loaded = true;
            listener.onAdLoad();
        });
    }

    /** Closing after the whole video (VIDEO_MS) earns the reward; closing earlier does not. */
    public void showAd() {
        if (!loaded) {
            listener.onAdFailed();
            return;
        }
        loaded = false;
        StandInAds.showFullScreen(activity, NETWORK, spotId, new StandInAds.FullScreen() {
            @Override
            public void onShow() {
                listener.onAdShow();
            }

            @Override
            public void onClick() {
                listener.onAdClicked();
            }

            @Override
            public void onClose(boolean completed) {
                if (completed) {
                    listener.onPlayCompleted();
                    listener.onReward();
                }
                listener.onAdClose();
            }
        });
    }
}
