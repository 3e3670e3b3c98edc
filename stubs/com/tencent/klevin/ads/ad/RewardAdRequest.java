// Stand-in for the Tencent Klevin ad SDK (com.tencent.klevin): plain placeholder ads, no network traffic.
package com.tencent.klevin.ads.ad;

public final class RewardAdRequest {
    final long posId;

    private RewardAdRequest(Builder b) {
        posId = b.posId;
    }

    public static final class Builder {
        private long posId;

        public Builder autoMute(boolean mute) {
            return this;
        }

        public Builder setRewardTime(int seconds) {
            return this;
        }

        public Builder setPosId(long posId) {
            this.posId = posId;
            return this;
        }

        public Builder setAdCount(int count) {
            return this;
        }

        public RewardAdRequest build() {
            return new RewardAdRequest(this);
        }
    }
}
