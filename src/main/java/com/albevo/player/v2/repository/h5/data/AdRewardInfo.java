/*
 * Gson-mapped payload naming an ad group, an extra parameter string and a reward value; sign-in
 * extra tasks embed it under ad_info_group.
 */
package com.albevo.player.v2.repository.h5.data;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

import com.google.gson.annotations.SerializedName;

public class AdRewardInfo implements HttpMarker {

    private static final long serialVersionUID = 236157692445008725L;
    @SerializedName("ad_group_id")
    public int adGroupId;
    @SerializedName("param_ext")
    public String paramExt;
    @SerializedName("ad_reward")
    public int adReward;
}
