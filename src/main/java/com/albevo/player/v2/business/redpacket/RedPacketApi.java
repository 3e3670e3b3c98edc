package com.albevo.player.v2.business.redpacket;

import com.albevo.player.v2.business.h5.model.RedPacketInfo;
import com.albevo.player.v2.business.h5.model.RewardInfo2;
import com.albevo.player.v2.business.h5.model.TimeAccelerateModel;

import app.reward.GlobalTaskState;
import app.reward.KnockTaskModel;
import app.reward.RewardDialogInfo;
import app.reward.ShowCoinModel;

import java.util.List;

import app.model.SourceSlot;

import com.albevo.player.v2.business.h5.H5Provider;
import com.albevo.player.v2.business.h5.model.CoinModel;
import com.albevo.player.v2.business.h5.model.ModelPairHolder;
import com.albevo.player.v2.business.h5.model.RedPacketInfoModel;
import com.albevo.player.v2.business.h5.modelv3.ListenModel;
import com.albevo.player.v2.business.h5.modelv3.PageConfig;
import com.albevo.player.v2.business.h5.modelv3.RedPacketDataModel;
import com.albevo.player.v2.business.h5.modelv3.RewardModel;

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

    /** Claims the listen red packet with this id. */
    void receiveRedPacket(int rid);

    // The names the red packet screens call these by.

    default GlobalTaskState requestGoldEgg(int level, int usedFastTime, boolean isExposure) {
        return loadRewardInfo(level, usedFastTime, isExposure);
    }

    default RewardDialogInfo knockEgg(String taskId, boolean isFree) {
        return knock(taskId, isFree);
    }

    default TimeAccelerateModel accelerate(int taskId, int unFinishTimeSeconds) {
        return getMusicTask(taskId, unFinishTimeSeconds);
    }

    default RewardInfo2 getRewardInfo() {
        return getIgnoreTaskState();
    }

    default void loadRedPacket() {
        refreshRedPacket();
    }

    /** Claims the reward of a watched video by the hash the ad hands back; returns the coins. */
    Integer requestVideoReward(String singleHash);

    /** The dp task reward: the same claim as the h5 business's getTaskByKey (coin already encrypted). */
    default com.albevo.player.v2.business.h5.modelv3.RewardModel requestTaskReward(String coin, String taskType, String taskId) {
        return com.lanrenex.domain.DomainFacade.getInstance().getBusiness().getH5Provider().getTaskByKey(coin, taskType, taskId);
    }

    // The task screens' names for the h5 business's task queries.

    private H5Provider h5() {
        return com.lanrenex.domain.DomainFacade.getInstance().getBusiness().getH5Provider();
    }

    default List<SourceSlot> getTaskList() {
        return h5().getAdList();
    }

    default RedPacketInfoModel getRedPacketInfo() {
        return h5().getSignInInfo();
    }

    default PageConfig getPageConfig() {
        return h5().getWithdrawInfo();
    }

    default RedPacketDataModel getRedPacketData() {
        return h5().getRedPacketInfo();
    }

    default ListenModel fetchListenModel() {
        return h5().getMusicInfo();
    }

    /** Claims a red packet task of the page; returns the coins. */
    default Integer receiveRedPacket(String taskType, String page) {
        return h5().compareVersion(taskType, page);
    }

    /** Claims the listen reward at this index; returns the coins. */
    default Integer receiveListenReward(int index, String overBusinessName) {
        return h5().getCoinBalance(index, overBusinessName);
    }

    default CoinModel receiveListenReward(int index) {
        CoinModel model = new CoinModel();
        model.setCoin(receiveListenReward(index, ""));
        return model;
    }

    default RewardModel getTaskReward(String taskId) {
        return h5().getTaskStatus(taskId);
    }

    /** Claims a task's reward; returns the coins. */
    default Integer receiveTaskReward(String taskType) {
        return h5().getCoinCount(taskType);
    }

    default ModelPairHolder getTaskConfig() {
        return h5().getSignInConfig();
    }

    default void saveTaskType(String taskType) {
        h5().reportEvent(taskType);
    }

    /** Takes the coins out of the piggy bank of the global task page. */
    RewardModel getDialogReward();
}
