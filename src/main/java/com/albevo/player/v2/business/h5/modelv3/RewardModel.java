package com.albevo.player.v2.business.h5.modelv3;

import app.model.reward.PiggyBankReward;

import com.albevo.player.v2.repository.config.data.RewardConfig;
import com.albevo.player.v2.repository.h5.data.RewardInfo2;
import com.albevo.player.v2.repository.h5.data.TaskRewardInfo;

/**
 * A task reward the server granted: the amount, and the business names the congratulations popup
 * is tracked under.
 */
public class RewardModel {
    private int rewardAmount;
    private String businessName;
    private String videoOverbusinessName;

    public int getRewardAmount() {
        return rewardAmount;
    }

    /** The same amount, under the name the feed screens read. */
    public int getAmount() {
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

    /** The same amount, under the name the task dialog reads. */
    public int getCoin() {
        return rewardAmount;
    }

    public String getVideoOverbusinessName() {
        return videoOverbusinessName;
    }

    /** The same name, under the spelling the task dialog reads. */
    public String getOverBusinessName() {
        return videoOverbusinessName;
    }

    public void setVideoOverbusinessName(String videoOverbusinessName) {
        this.videoOverbusinessName = videoOverbusinessName;
    }

    /** A granted task reward: the coins the server gave. */
    public static RewardModel fromEntity(TaskRewardInfo entity) {
        RewardModel model = new RewardModel();
        model.setRewardAmount(entity.coin);
        return model;
    }

    /** The reward of the task record: its amount. */
    public static RewardModel fromTaskRecord(RewardInfo2 entity) {
        RewardModel model = new RewardModel();
        model.setRewardAmount(entity.getRewardAmount());
        return model;
    }

    /** The piggy bank's coins taken out: their amount. */
    public static RewardModel fromPiggyBank(PiggyBankReward entity) {
        RewardModel model = new RewardModel();
        model.setRewardAmount(entity.rewardAmount);
        return model;
    }

    /** The push-feed reward: its coins, tracked under the business names of the double and the
     * time-to-reward parts when the server sends them. */
    public static RewardModel fromPopupTask(RewardConfig entity) {
        RewardModel model = new RewardModel();
        model.setRewardAmount(entity.rewardCoin);
        if (entity.doubleX != null) {
            model.setBusinessName(entity.doubleX.businessName);
        }
        if (entity.timeToReward != null) {
            model.setVideoOverbusinessName(entity.timeToReward.businessName);
        }
        return model;
    }
}
