package com.albevo.player.v2.event;

/**
 * Posted as "event_ky_reward" by the reward ad loaders: what happened to the ad (action), which ad,
 * master or slave slot, and the ad's hash and ecpm.
 */
public class RewardEvent {

    private final String action;
    private final String adId;
    private final boolean isMaster;
    private final String hash;
    private final String ecpm;

    private RewardEvent(Builder builder) {
        this.action = builder.action;
        this.adId = builder.adId;
        this.isMaster = builder.isMaster;
        this.hash = builder.hash;
        this.ecpm = builder.ecpm;
    }

    public static class Builder {
        private String action;
        private String adId;
        private boolean isMaster;
        private String hash;
        private String ecpm;

        public Builder action(String action) {
            this.action = action;
            return this;
        }

        public Builder adId(String adId) {
            this.adId = adId;
            return this;
        }

        public Builder isMaster(boolean isMaster) {
            this.isMaster = isMaster;
            return this;
        }

        public Builder hash(String hash) {
            this.hash = hash;
            return this;
        }

        public Builder ecpm(String ecpm) {
            this.ecpm = ecpm;
            return this;
        }

        public RewardEvent build() {
            return new RewardEvent(this);
        }
    }
}
