// Stand-in for the JD ad SDK (com.jd.ad.sdk): plain placeholder ads, no network traffic.
package com.jd.ad.sdk;

public final class JadYunSdkConfig {
    final String appId;

    private JadYunSdkConfig(String appId) {
        this.appId = appId;
    }

    public static final class Builder {
        private String appId;

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setEnableLog(boolean enable) {
            return this;
        }

        /** The app passes no controller; the stand-in reads no device data anyway. */
        public Builder setCustomController(Object controller) {
            return this;
        }

        public JadYunSdkConfig build() {
            return new JadYunSdkConfig(appId);
        }
    }
}
