// Stand-in for the JD ad SDK (com.jd.ad.sdk): plain placeholder ads, no network traffic.
package com.jd.ad.sdk.work;

public final class JadPlacementParams {
    public final String placementId;
    public final float skipTime;

    private JadPlacementParams(Builder b) {
        placementId = b.placementId;
        skipTime = b.skipTime;
    }

    public static final class Builder {
        private String placementId;
        private float skipTime = 5;

        public Builder setPlacementId(String id) {
            placementId = id;
            return this;
        }

        public Builder setSize(float widthDp, float heightDp) {
            return this;
        }

        public Builder setTolerateTime(float seconds) {
            return this;
        }

        public Builder setSkipTime(int seconds) {
            skipTime = seconds;
            return this;
        }

        public Builder setSplashAdClickAreaType(int type) {
            return this;
        }

        public Builder setCloseHide(boolean hide) {
            return this;
        }

        public JadPlacementParams build() {
            return new JadPlacementParams(this);
        }
    }
}
