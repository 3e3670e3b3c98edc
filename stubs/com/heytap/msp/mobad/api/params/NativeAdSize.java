// Stand-in for the OPPO/HeyTap mobile ad SDK (com.heytap.msp): plain placeholder ads, no network traffic.
package com.heytap.msp.mobad.api.params;

public final class NativeAdSize {
    private NativeAdSize() {
    }

    public static final class Builder {
        public Builder setWidthInDp(int width) {
            return this;
        }

        public Builder setHeightInDp(int height) {
            return this;
        }

        public NativeAdSize build() {
            return new NativeAdSize();
        }
    }
}
