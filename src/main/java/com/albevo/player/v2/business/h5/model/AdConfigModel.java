/*
 * Holds an ad group id, an ad reward amount and an extra parameter string for showing a rewarded
 * ad. Three static factories fill it from different source types, and copy duplicates an existing
 * instance. The setters let callers adjust the values afterwards.
 */
package com.albevo.player.v2.business.h5.model;

import com.albevo.player.v2.business.config.model.TimeRewardModel;
import com.albevo.player.v2.repository.h5.data.AdRewardInfo;

public class AdConfigModel {

    private int adGroupId;

    private int adReward;

    private String paramExt;

    /**
     * A null config yields an empty model, with group id 0, reward 0 and a null paramExt, rather
     * than null, so callers can use the result without a null check.
     */
    public static AdConfigModel fromConfig(TimeRewardModel.AdInfoModel config) {
        AdConfigModel model = new AdConfigModel();
        if (config == null) {
            return model;
        }
        model.adGroupId = config.getAdGroupId();
        model.adReward = config.getAdReward();
        model.paramExt = config.getParamExt();
        return model;
    }

    /**
     * There is no null check here, so a null model throws NullPointerException. The reward is read
     * from getVideoReward, which stays 0 on an AdRewardModel unless setVideoReward was called.
     */
    public static AdConfigModel fromAdReward(AdRewardModel model) {
        AdConfigModel entity = new AdConfigModel();
        entity.adGroupId = model.getAdGroupId();
        entity.adReward = model.getVideoReward();
        entity.paramExt = model.getParamExtra();
        return entity;
    }


    /**
     * Reads the entity's fields directly, and a null entity throws NullPointerException.
     */
    public static AdConfigModel fromEntity(AdRewardInfo model) {
        AdConfigModel entity = new AdConfigModel();
        entity.adGroupId = model.adGroupId;
        entity.adReward = model.adReward;
        entity.paramExt = model.paramExt;
        return entity;
    }

    /**
     * Builds a new instance with the same three values, so calling a setter on either object
     * leaves the other unchanged.
     */
    public AdConfigModel copy() {
        AdConfigModel entity = new AdConfigModel();
        entity.adGroupId = this.adGroupId;
        entity.adReward = this.adReward;
        entity.paramExt = this.paramExt;
        return entity;
    }

    public int getAdGroupId() {
        return adGroupId;
    }

    public int getAdReward() {
        return adReward;
    }

    /** The reward coins, as the download sheet names them. */
    public int getCoin() {
        // Returns the same field as getAdReward.
        return adReward;
    }

    public String getParamExt() {
        return paramExt;
    }

    public void setAdGroupId(int adGroupId) {
        this.adGroupId = adGroupId;
    }

    public void setAdReward(int adReward) {
        this.adReward = adReward;
    }

    public void setParamExt(String paramExt) {
        this.paramExt = paramExt;
    }
}
