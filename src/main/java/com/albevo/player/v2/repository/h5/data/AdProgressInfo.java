/*
 * Read-only holder for an ad progress payload parsed by Gson: a current and total count, an ad
 * group id, a reward value and an extra parameter string. Fields are private with getters only, so
 * values come solely from deserialization.
 */
package com.albevo.player.v2.repository.h5.data;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

import com.google.gson.annotations.SerializedName;

public class AdProgressInfo implements HttpMarker {

    private static final long serialVersionUID = -5745166456720932131L;
    /**
     * Missing keys leave these ints at 0, so a payload without counts reads as zero of zero.
     */
    @SerializedName("now_count")
    private int nowCount;
    @SerializedName("total_count")
    private int totalCount;
    @SerializedName("param_ext")
    private String paramExt;
    @SerializedName("ad_group_id")
    private int adGroupId;
    @SerializedName("ad_reward")
    private int adReward;

    public int getAdGroupId() {
        return adGroupId;
    }

    public int getAdReward() {
        return adReward;
    }

    public int getNowCount() {
        return nowCount;
    }

    public String getParamExt() {
        return paramExt;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
