package com.albevo.player.v2.repository.h5.data;

import com.google.gson.annotations.SerializedName;
import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

import java.util.List;

/**
 * Reward of the red package sign-in.
 */
public class RedPackageSignReward implements HttpMarker {
    @SerializedName("reward_amount")
    public int rewardAmount;
    @SerializedName("reward_type")
    public String rewardType;
    @SerializedName("count_down")
    public int countDown;
    @SerializedName("extend_tasks")
    public List<SignInInfo.SignInExtendTask> extendTasks;
}
