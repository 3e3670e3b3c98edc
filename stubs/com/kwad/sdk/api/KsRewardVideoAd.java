// Stand-in for the Kuaishou ad SDK (com.kwad.sdk): plain placeholder ads, no network traffic.
package com.kwad.sdk.api;

import android.app.Activity;

import adstub.StandInAds;

public class KsRewardVideoAd extends KsAd {
    private RewardAdInteractionListener listener;
    private boolean shown;

    KsRewardVideoAd(KsScene scene) {
        super(scene);
    }

    public interface RewardAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayStart();

        void onVideoSkipToEnd(long playDuration);

        void onExtraRewardVerify(int rewardCount);

        void onRewardStepVerify(int taskType, int currentTaskStatus);

        void onRewardVerify();

        void onVideoPlayEnd();
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener l) {
        listener = l;
    }

    /** The stand-in offers no "play again" round; the listener is never called. */
    public void setRewardPlayAgainInteractionListener(RewardAdInteractionListener l) {
    }

    /** An ad plays once. */
    public boolean isAdEnable() {
        return !shown;
    }

    /** Closing after the whole video (VIDEO_MS) earns the reward; closing earlier skips it. */
    public void showRewardVideoAd(Activity activity, KsVideoPlayConfig config) {
        shown = true;
        RewardAdInteractionListener l = listener;
        long start = android.os.SystemClock.elapsedRealtime();
        StandInAds.showFullScreen(activity, NETWORK, slotId, new StandInAds.FullScreen() {
            @Override
            public void onShow() {
                if (l != null) l.onVideoPlayStart();
            }

            @Override
            public void onClick() {
                if (l != null) l.onAdClicked();
            }

            @Override
            public void onClose(boolean completed) {
                if (l == null) return;
                if (completed) {
                    l.onVideoPlayEnd();
                    l.onRewardVerify();
                } else {
                    l.onVideoSkipToEnd(android.os.SystemClock.elapsedRealtime() - start);
                }
                l.onPageDismiss();
            }
        });
    }
}
