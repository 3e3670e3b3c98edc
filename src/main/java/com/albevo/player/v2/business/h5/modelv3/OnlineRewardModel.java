package com.albevo.player.v2.business.h5.modelv3;

import app.model.reward.HomeConfig;

/**
 * The online reward of the task page. No caller reads a member of it yet.
 */
public class OnlineRewardModel {

    public static OnlineRewardModel fromEntity(HomeConfig.NewOnlineReward entity) {
        if (entity == null) {
            return null;
        }
        return new OnlineRewardModel();
    }
}
