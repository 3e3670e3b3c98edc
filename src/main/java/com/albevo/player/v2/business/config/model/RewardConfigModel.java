/*
 * Maps a time reward summary into a model holding a time reward and a double reward, converting
 * each only when its source info is present.
 */
package com.albevo.player.v2.business.config.model;

import com.albevo.player.v2.repository.config.data.TimeRewardSummary;

/**
 * 时长奖励配置实体
 *
 */

public class RewardConfigModel {

    private TimeRewardModel timeReward;
    private DoubleRewardModel doubleReward;

    /**
     * The entity itself must be non-null. A missing time reward info or new time reward info
     * leaves the matching field null, and the new info is what fills the double reward.
     */
    public static RewardConfigModel fromEntity(TimeRewardSummary entity) {
        RewardConfigModel model = new RewardConfigModel();
        if (entity.getTimeRewardInfo() != null) {
            model.setTimeReward(TimeRewardModel.fromEntity(entity.getTimeRewardInfo()));
        }
        if (entity.getNewTimeRewardInfo() != null) {
            model.setDoubleReward(DoubleRewardModel.fromEntity(entity.getNewTimeRewardInfo()));

        }
        return model;
    }

    public DoubleRewardModel getDoubleReward() {
        return doubleReward;
    }

    public TimeRewardModel getTimeReward() {
        return timeReward;
    }

    public void setDoubleReward(DoubleRewardModel doubleReward) {
        this.doubleReward = doubleReward;
    }

    public void setTimeReward(TimeRewardModel timeReward) {
        this.timeReward = timeReward;
    }
}
