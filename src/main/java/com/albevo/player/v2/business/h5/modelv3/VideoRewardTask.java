/*
 * Represents a timed video reward as a list item value, built either from a home-config online
 * reward or from a web-page reward info. Both factories copy the same four fields: coin,
 * countdown, status and videoCoin.
 */
package com.albevo.player.v2.business.h5.modelv3;

import app.model.MultiValue;
import app.model.reward.HomeConfig;
import com.albevo.player.v2.repository.h5.data.TaskRewardInfo;

public class VideoRewardTask implements MultiValue {
    private int coin;
    private long countdown;
    private int status;
    private int videoCoin;
    /**
     * Set to the wall-clock milliseconds at the moment the object is built, by either factory; no
     * setter changes it.
     */
    private long createTime = System.currentTimeMillis();

    public static VideoRewardTask fromRewardEntity(HomeConfig.OnlineReward entity) {
        VideoRewardTask rewardTask = new VideoRewardTask();
        rewardTask.coin = entity.coin;
        rewardTask.countdown = entity.countdown;
        rewardTask.status = entity.status;
        rewardTask.videoCoin = entity.videoCoin;
        return rewardTask;
    }

    public static VideoRewardTask fromH5Entity(TaskRewardInfo entity) {
        VideoRewardTask rewardTask = new VideoRewardTask();
        rewardTask.coin = entity.coin;
        rewardTask.countdown = entity.countdown;
        rewardTask.status = entity.status;
        rewardTask.videoCoin = entity.videoCoin;
        return rewardTask;
    }

    public int getCoin() {
        return coin;
    }

    public long getCountdown() {
        return countdown;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getStatus() {
        return status;
    }

    public int getVideoCoin() {
        return videoCoin;
    }

    /**
     * status is the only field that can change after construction.
     */
    public void setStatus(int status) {
        this.status = status;
    }
}
