// Stand-in for the Tencent Klevin ad SDK (com.tencent.klevin): plain placeholder ads, no network traffic.
package com.tencent.klevin.ads.ad;

public final class NativeAdRequest {
    final long posId;
    final int adCount;

    private NativeAdRequest(Builder b) {
        posId = b.posId;
        adCount = b.adCount;
    }

    public static final class Builder {
        private long posId;
        private int adCount = 1;

        public Builder setPosId(long posId) {
            this.posId = posId;
            return this;
        }

        public Builder setAdCount(int count) {
            adCount = count;
            return this;
        }

        public NativeAdRequest build() {
            return new NativeAdRequest(this);
        }
    }
}
