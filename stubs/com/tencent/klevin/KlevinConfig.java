// Stand-in for the Tencent Klevin ad SDK (com.tencent.klevin): plain placeholder ads, no network traffic.
package com.tencent.klevin;

public final class KlevinConfig {
    final String appId;

    private KlevinConfig(String appId) {
        this.appId = appId;
    }

    public static final class Builder {
        private String appId;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder debugMode(boolean debug) {
            return this;
        }

        public KlevinConfig build() {
            return new KlevinConfig(appId);
        }
    }
}
