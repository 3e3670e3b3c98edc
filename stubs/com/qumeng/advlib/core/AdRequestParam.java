// Stand-in for the Qumeng ad SDK (com.qumeng.advlib): plain placeholder ads, no network traffic.
package com.qumeng.advlib.core;

import android.os.Bundle;

public final class AdRequestParam {
    final String slotId;
    final int adType;
    final ADLoadListener loadListener;

    private AdRequestParam(Builder b) {
        slotId = b.slotId;
        adType = b.adType;
        loadListener = b.loadListener;
    }

    public interface ADLoadListener {
        void onADLoaded(IMultiAdObject ad);

        void onAdFailed(String reason);
    }

    public interface ADInteractionListener {
        void onADExposed();

        void onAdClick();

        void onAdFailed(String reason);

        void onAdClose(Bundle bundle);
    }

    public interface ADRewardVideoListener {
        void onAdShow(Bundle bundle);

        void onAdClick(Bundle bundle);

        void onVideoComplete(Bundle bundle);

        void onVideoError(Bundle bundle);

        void onReward(Bundle bundle);

        void onSkippedVideo(Bundle bundle);

        void onAdClose(Bundle bundle);
    }

    public static final class Builder {
        private String slotId;
        private int adType;
        private ADLoadListener loadListener;

        public Builder adslotID(String id) {
            slotId = id;
            return this;
        }

        public Builder adType(int type) {
            adType = type;
            return this;
        }

        public Builder adLoadListener(ADLoadListener l) {
            loadListener = l;
            return this;
        }

        public AdRequestParam build() {
            return new AdRequestParam(this);
        }
    }
}
