// Stand-in for the Baidu Mobads ad SDK (com.baidu.mobads): plain placeholder ads, no network traffic.
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;

import adstub.StandInAds;

public class RewardVideoAd extends BdAd {
    private final Context context;
    private final RewardVideoAdListener listener;

    public RewardVideoAd(Context context, String adId, RewardVideoAdListener listener) {
        this(context, adId, listener, false);
    }

    public RewardVideoAd(Context context, String adId, RewardVideoAdListener listener, boolean useSurfaceView) {
        super(adId);
        this.context = context;
        this.listener = listener;
    }

    public interface RewardVideoAdListener {
        void onAdLoaded();

        void onAdFailed(String reason);

        void onAdShow();

        void onAdClick();

        void onAdClose(float playScale);

        void onAdSkip(float playScale);

        void playCompletion();

        void onRewardVerify(boolean verify);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();
    }

    public void load() {
        answer((code, msg) -> listener.onAdFailed(msg), () -> {
            listener.onAdLoaded();
            listener.onVideoDownloadSuccess();
        });
    }

    /** Closing after the whole video (VIDEO_MS) earns the reward; closing earlier skips it. */
    public void show() {
        shown = true;
        long start = android.os.SystemClock.elapsedRealtime();
        StandInAds.showFullScreen((Activity) context, NETWORK, adId, new StandInAds.FullScreen() {
            @Override
            public void onShow() {
                listener.onAdShow();
            }

            @Override
            public void onClick() {
                listener.onAdClick();
            }

            @Override
            public void onClose(boolean completed) {
                float played = Math.min(1f, (android.os.SystemClock.elapsedRealtime() - start) / (float) StandInAds.VIDEO_MS);
                if (completed) {
                    listener.playCompletion();
                    listener.onRewardVerify(true);
                } else {
                    listener.onAdSkip(played);
                }
                listener.onAdClose(played);
            }
        });
    }
}
