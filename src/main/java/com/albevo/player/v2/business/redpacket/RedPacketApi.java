package com.albevo.player.v2.business.redpacket;

import com.albevo.player.v2.business.h5.model.RedPacketInfo;
import com.albevo.player.v2.business.h5.model.RewardInfo2;
import com.albevo.player.v2.business.h5.model.TimeAccelerateModel;

import app.reward.GlobalTaskState;
import app.reward.KnockTaskModel;
import app.reward.RewardDialogInfo;
import app.reward.ShowCoinModel;

/**
 * Red packet and gold egg queries. In RedPacketRepository, loadRewardInfo and refreshRedPacket
 * update the shared GlobalTaskState rather than building new objects.
 */
public interface RedPacketApi {
    KnockTaskModel getKnockTask();

    GlobalTaskState loadRewardInfo(int level, int usedFastTime, boolean isExposure);

    TimeAccelerateModel getMusicTask(int taskId, int unFinishTimeSeconds);

    RewardDialogInfo knock(String taskId, boolean isFree);

    RedPacketInfo getIgnoreTaskConfig();

    default RedPacketInfo fetchAccelerateReward() {
        return getIgnoreTaskConfig();
    }

    /**
     * Clears the cache under the same "ky_ignore" key that the three getIgnore* methods read.
     */
    void clearIgnoreCache();

    RewardInfo2 getIgnoreTaskState();

    ShowCoinModel getIgnoreRedPacket();

    void refreshRedPacket();

    // The names the red packet screens call these by.

    default GlobalTaskState requestGoldEgg(int level, int usedFastTime, boolean isExposure) {
        return loadRewardInfo(level, usedFastTime, isExposure);
    }

    default RewardDialogInfo knockEgg(String taskId, boolean isFree) {
        return knock(taskId, isFree);
    }

    default RewardInfo2 getRewardInfo() {
        return getIgnoreTaskState();
    }

    default void loadRedPacket() {
        refreshRedPacket();
    }

    /** Claims the reward of a watched video by the hash the ad hands back; returns the coins. */
    Integer requestVideoReward(String singleHash);
}
