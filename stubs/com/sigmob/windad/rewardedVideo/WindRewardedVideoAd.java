// Stand-in for the Sigmob ad SDK (com.sigmob.windad): plain placeholder ads, no network traffic.
package com.sigmob.windad.rewardedVideo;

import android.app.Activity;

import com.sigmob.windad.WindAdError;

import adstub.StandInAds;

import java.util.Map;

public class WindRewardedVideoAd {
    private final String placementId;
    private WindRewardedVideoAdListener listener;

    public WindRewardedVideoAd(Activity activity, WindRewardAdRequest request) {
        placementId = request.placementId;
    }

    public void setWindRewardedVideoAdListener(WindRewardedVideoAdListener l) {
        listener = l;
    }

    public void loadAd() {
        StandInAds.post(() -> {
            if (StandInAds.noFill("sigmob")) {
                listener.onVideoAdLoadError(new WindAdError(StandInAds.NO_FILL_CODE, StandInAds.NO_FILL_MSG), placementId);
                return;
            }
            listener.onVideoAdPreLoadSuccess(placementId);
            listener.onVideoAdLoadSuccess(placementId);
        });
    }

    /** Closing after the whole video (VIDEO_MS) earns the reward; closing earlier does not. */
    public void show(Activity activity, Map<String, Object> options) {
        StandInAds.showFullScreen(activity, "sigmob", placementId, new StandInAds.FullScreen() {
            @Override
            public void onShow() {
                listener.onVideoAdPlayStart(placementId);
            }

            @Override
            public void onClick() {
                listener.onVideoAdClicked(placementId);
            }

            @Override
            public void onClose(boolean completed) {
                if (completed) listener.onVideoAdPlayEnd(placementId);
                listener.onVideoAdClosed(new WindRewardInfo(completed), placementId);
            }
        });
    }

    public void destroy() {
    }
}
