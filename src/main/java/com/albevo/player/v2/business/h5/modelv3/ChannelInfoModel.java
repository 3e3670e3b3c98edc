package com.albevo.player.v2.business.h5.modelv3;

import app.model.reward.RenderingTaskReward;

/**
 * The coins a channel task paid, and the business names the congratulations popup is tracked under.
 */
public class ChannelInfoModel {
    private int coin;
    private String businessName;
    private String videoOverBusinessName;

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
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

    public static ChannelInfoModel fromEntity(RenderingTaskReward entity) {
        ChannelInfoModel model = new ChannelInfoModel();
        model.setCoin(entity.coin);
        model.setBusinessName(entity.businessName);
        model.setVideoOverBusinessName(entity.videoOverBusinessName);
        return model;
    }
}
