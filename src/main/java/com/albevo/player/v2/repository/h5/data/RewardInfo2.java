/*
 * Holds a reward type and amount with getters only; without SerializedName annotations, Gson
 * matches the JSON keys rewardType and rewardAmount by field name.
 */
package com.albevo.player.v2.repository.h5.data;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

public class RewardInfo2 implements HttpMarker {

    private static final long serialVersionUID = 361635727515689354L;
    private String rewardType;
    private int rewardAmount;

    public int getRewardAmount() {
        return rewardAmount;
    }

    public String getRewardType() {
        return rewardType;
    }
}
