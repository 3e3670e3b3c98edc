// Stand-in for the vivo ad SDK (com.vivo.mobilead / com.vivo.ad): plain placeholder ads, no network traffic.
package com.vivo.mobilead.nativead;

public final class NativeAdParams {
    final String posId;
    final int adCount;

    private NativeAdParams(Builder b) {
        posId = b.posId;
        adCount = b.adCount;
    }

    public static final class Builder {
        private final String posId;
        private int adCount = 1;

        public Builder(String posId) {
            this.posId = posId;
        }

        public Builder setAdCount(int count) {
            adCount = count;
            return this;
        }

        public NativeAdParams build() {
            return new NativeAdParams(this);
        }
    }
}
