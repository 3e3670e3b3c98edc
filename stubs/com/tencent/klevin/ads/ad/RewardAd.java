// Stand-in for the Tencent Klevin ad SDK (com.tencent.klevin): plain placeholder ads, no network traffic.
package com.tencent.klevin.ads.ad;

import android.app.Activity;

import com.tencent.klevin.KlevinManager;

import adstub.StandInAds;

public class RewardAd {
    private final String posId;
    private RewardAdListener listener;
    private boolean valid = true;

    RewardAd(String posId) {
        this.posId = posId;
    }

    public interface RewardAdLoadListener<T> {
        void onAdLoaded(T ad);

        void onAdLoadError(int code, String msg);

        void onVideoPrepared(RewardAd ad);
    }

    public interface RewardAdListener {
        void onAdShow();

        void onAdClick();

        void onAdClosed();

        void onVideoComplete();

        void onReward();

        void onAdError(int code, String msg);

        void onAdSkip();
    }

    public static void load(RewardAdRequest request, RewardAdLoadListener<RewardAd> l) {
        StandInAds.post(() -> {
            if (StandInAds.noFill(KlevinManager.NETWORK)) {
                l.onAdLoadError(StandInAds.NO_FILL_CODE, StandInAds.NO_FILL_MSG);
                return;
            }
            RewardAd ad = new RewardAd(String.valueOf(request.posId));
            l.onAdLoaded(ad);
            l.onVideoPrepared(ad);
        });
    }

    public void setListener(RewardAdListener l) {
        listener = l;
    }

    public boolean isValid() {
        return valid;
    }

    /** Shows over the app's resumed activity; closing after VIDEO_MS earns the reward. */
    public void show() {
        Activity activity = StandInAds.resumedActivity();
        if (!valid || activity == null) {
            if (listener != null) listener.onAdError(-1, "no activity to show in");
            return;
        }
        valid = false;
        StandInAds.showFullScreen(activity, KlevinManager.NETWORK, posId, new StandInAds.FullScreen() {
            @Override
            public void onShow() {
                if (listener != null) listener.onAdShow();
            }

            @Override
            public void onClick() {
                if (listener != null) listener.onAdClick();
            }

            @Override
            public void onClose(boolean completed) {
                if (listener == null) return;
                if (completed) {
                    listener.onVideoComplete();
                    listener.onReward();
                } else {
                    listener.onAdSkip();
                }
                listener.onAdClosed();
            }
        });
    }
}
