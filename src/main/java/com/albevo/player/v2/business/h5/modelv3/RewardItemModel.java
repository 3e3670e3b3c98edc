package com.albevo.player.v2.business.h5.modelv3;

/**
 * A reward of the seven-day gift list, with the ad group watched to claim it.
 */
public class RewardItemModel {
    private final int id;
    private final String title;
    private final String icon;
    private final String reward;
    private final int adGroupId;
    private final String paramExt;

    public RewardItemModel(int id, String title, String icon, String reward, int adGroupId, String paramExt) {
        this.id = id;
        this.title = title;
        this.icon = icon;
        this.reward = reward;
        this.adGroupId = adGroupId;
        this.paramExt = paramExt;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }

    public String getReward() {
        return reward;
    }

    public int getAdGroupId() {
        return adGroupId;
    }

    public String getParamExt() {
        return paramExt;
    }
}
