// Stand-in for the OPPO/HeyTap mobile ad SDK (com.heytap.msp): plain placeholder ads, no network traffic.
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;

import com.heytap.msp.mobad.api.listener.IRewardVideoAdListener;
import com.heytap.msp.mobad.api.params.RewardVideoAdParams;

import adstub.StandInAds;

public class RewardVideoAd {
    private final Context context;
    private final String posId;
    private final IRewardVideoAdListener listener;
    private boolean ready;

    public RewardVideoAd(Context context, String posId, IRewardVideoAdListener listener) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAd(RewardVideoAdParams params) {
        StandInAds.post(() -> {
            if (HtAds.noFill()) {
                listener.onAdFailed(StandInAds.NO_FILL_CODE, StandInAds.NO_FILL_MSG);
                return;
            }
            ready = true;
            listener.onAdSuccess();
        });
    }

    public boolean isReady() {
        return ready;
    }

    /** Shows in the activity the ad was made with; closing after VIDEO_MS earns the reward. */
    public void showAd() {
        ready = false;
        long start = SystemClock.elapsedRealtime();
        StandInAds.showFullScreen((Activity) context, HtAds.NETWORK, posId, new StandInAds.FullScreen() {
            @Override
            public void onShow() {
                listener.onVideoPlayStart();
            }

            @Override
            public void onClick() {
                listener.onAdClick(SystemClock.elapsedRealtime() - start);
            }

            @Override
            public void onClose(boolean completed) {
                if (completed) {
                    listener.onVideoPlayComplete();
                    listener.onReward();
                }
                listener.onVideoPlayClose(SystemClock.elapsedRealtime() - start);
            }
        });
    }

    public void destroyAd() {
        ready = false;
    }
}
