package com.albevo.player.v2.business.config;

/** The cycle reward of the listening-time reward: its kind and reward type, progress towards the total, and where it links to. */
public class TimeRewardConfig {
    private int type;
    private int rewardType;
    private String progress;
    private String total;
    private String link;
    private String jumpUrl;

    public int getType() {
        return type;
    }

    public int getRewardType() {
        return rewardType;
    }

    public String getProgress() {
        return progress;
    }

    public String getTotal() {
        return total;
    }

    public String getLink() {
        return link;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

}
