package com.albevo.player.v2.business.config.model;

import com.albevo.player.v2.repository.config.data.RewardInfo2;

/**
 * The new (double) listening-time reward of the home navigation: its state (1 claimable,
 * 2 counting down, 3 claimed), the countdown started at startTime, and the reward amount.
 */
public class DoubleRewardModel {

    public long startTime;
    private long duration;
    private int state;
    private int rewardAmount;
    private String type;
    private String remarks;

    /** The countdown (seconds in the entity) runs from the moment of conversion. */
    public static DoubleRewardModel fromEntity(RewardInfo2 entity) {
        DoubleRewardModel model = new DoubleRewardModel();
        model.startTime = System.currentTimeMillis();
        model.duration = entity.countdown * 1000L;
        model.state = entity.status;
        model.rewardAmount = entity.coin;
        model.type = entity.type;
        model.remarks = entity.title;
        return model;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getDuration() {
        return duration;
    }

    public int getState() {
        return state;
    }

    public int getRewardState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getRewardAmount() {
        return rewardAmount;
    }

    /** A coin reward (shown as gold) rather than a red packet. */
    public boolean isGoldReward() {
        return "coin".equals(type);
    }

    public String getRemarks() {
        return remarks;
    }
}
