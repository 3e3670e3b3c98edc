// Stand-in for the Pangle/CSJ ad SDK (com.bytedance.sdk.openadsdk): plain placeholder ads, no network traffic.
package com.bytedance.sdk.openadsdk;

import adstub.StandInAds;

public class TTFeedAd extends TTNativeAd {
    TTFeedAd(AdSlot slot) {
        super(slot);
    }

    public interface VideoAdListener {
        void onVideoLoad(TTFeedAd ad);

        void onVideoError(int errorCode, int extraCode);

        void onVideoAdStartPlay(TTFeedAd ad);

        void onVideoAdPaused(TTFeedAd ad);

        void onVideoAdContinuePlay(TTFeedAd ad);

        void onProgressUpdate(long current, long duration);

        void onVideoAdComplete(TTFeedAd ad);
    }

    /** The placeholder "video" starts when shown and completes after VIDEO_MS. */
    public void setVideoAdListener(VideoAdListener l) {
        StandInAds.onShown(view(), () -> {
            l.onVideoLoad(this);
            l.onVideoAdStartPlay(this);
            StandInAds.postDelayed(() -> l.onVideoAdComplete(this), StandInAds.VIDEO_MS);
        });
    }
}
