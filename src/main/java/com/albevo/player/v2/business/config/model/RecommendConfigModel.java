package com.albevo.player.v2.business.config.model;

/**
 * The config of the user music recommendation square: the guide message and how many reasons a
 * recommendation may carry.
 */
public class RecommendConfigModel {
    private String guideMessage;
    private int reasonLimit;

    public String getGuideMessage() {
        return guideMessage;
    }

    public void setGuideMessage(String guideMessage) {
        this.guideMessage = guideMessage;
    }

    public int getReasonLimit() {
        return reasonLimit;
    }

    public void setReasonLimit(int reasonLimit) {
        this.reasonLimit = reasonLimit;
    }
}
