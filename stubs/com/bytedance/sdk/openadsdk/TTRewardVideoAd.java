// Stand-in for the Pangle/CSJ ad SDK (com.bytedance.sdk.openadsdk): plain placeholder ads, no network traffic.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Bundle;

import adstub.StandInAds;

public class TTRewardVideoAd extends TtAd {
    private RewardAdInteractionListener listener;

    TTRewardVideoAd(AdSlot slot) {
        super(slot);
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo);

        void onSkippedVideo();
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener l) {
        listener = l;
    }

    /** The stand-in offers no "play again" round; the listener is never called. */
    public void setRewardPlayAgainInteractionListener(RewardAdInteractionListener l) {
    }

    /** Closing after the whole video (VIDEO_MS) earns the reward; closing earlier skips it. */
    public void showRewardVideoAd(Activity activity) {
        RewardAdInteractionListener l = listener;
        StandInAds.showFullScreen(activity, NETWORK, codeId, new StandInAds.FullScreen() {
            @Override
            public void onShow() {
                if (l != null) l.onAdShow();
            }

            @Override
            public void onClick() {
                if (l != null) l.onAdVideoBarClick();
            }

            @Override
            public void onClose(boolean completed) {
                if (l == null) return;
                if (completed) {
                    l.onVideoComplete();
                    l.onRewardVerify(true, 1, "", 0, "");
                    l.onRewardArrived(true, 0, new Bundle());
                } else {
                    l.onSkippedVideo();
                }
                l.onAdClose();
            }
        });
    }
}
