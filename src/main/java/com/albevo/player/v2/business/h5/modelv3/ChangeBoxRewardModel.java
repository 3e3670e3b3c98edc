package com.albevo.player.v2.business.h5.modelv3;

import app.model.reward.ChestReward;

/**
 * The reward of opening a change box, and the business names the congratulations popup is tracked under.
 */
public class ChangeBoxRewardModel {
    private int rewardAmount;
    private String businessName;
    private String videoOverBusinessName;

    public int getRewardAmount() {
        return rewardAmount;
    }

    public void setRewardAmount(int rewardAmount) {
        this.rewardAmount = rewardAmount;
    }

    public String getBusinessName() {
        return businessName;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public String getVideoOverBusinessName() {
        return videoOverBusinessName;
    }

    public void setVideoOverBusinessName(String videoOverBusinessName) {
        this.videoOverBusinessName = videoOverBusinessName;
    }

    public static ChangeBoxRewardModel fromEntity(ChestReward entity) {
        ChangeBoxRewardModel model = new ChangeBoxRewardModel();
        model.setRewardAmount(entity.rewardAmount);
        model.setBusinessName(entity.businessName);
        model.setVideoOverBusinessName(entity.videoOverBusinessName);
        return model;
    }
}
