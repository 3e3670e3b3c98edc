/*
 * A serializable carrier of an ad group id, an extra parameter string and a video reward amount,
 * built from a VideoRewardConfig ad entry.
 */
package com.albevo.player.v2.business.h5.model;

import com.albevo.player.v2.repository.h5.data.VideoRewardConfig;

import java.io.Serializable;

public class AdRewardModel implements Serializable {

    private static final long serialVersionUID = -1987846763412279384L;

    private int adGroupId;

    private String paramExtra;

    private int videoReward;

    /**
     * Only the group id and extra parameter are copied. videoReward stays 0 until setVideoReward
     * runs, which AdConfigModel.fromAdReward then carries into adReward.
     */
    public AdRewardModel(VideoRewardConfig.VideoAdModel entity) {
        this.adGroupId = entity.adGroupId;
        this.paramExtra = entity.paramExtra;
    }

    public int getAdGroupId() {
        return adGroupId;
    }

    public String getParamExtra() {
        return paramExtra;
    }

    public int getVideoReward() {
        return videoReward;
    }

    public void setVideoReward(int videoReward) {
        this.videoReward = videoReward;
    }
}
