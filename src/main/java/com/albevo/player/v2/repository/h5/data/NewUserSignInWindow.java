package com.albevo.player.v2.repository.h5.data;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

import com.google.gson.annotations.SerializedName;

/**
 * Payload of the "new_user_sign_in_window" pop window: the task, its texts, the link of the second
 * button, and the ad that doubles the reward with the business names it is tracked under.
 */
public class NewUserSignInWindow implements HttpMarker {

    public int id;
    @SerializedName("task_key")
    public String taskKey;
    public String title;
    @SerializedName("time_limit")
    public String timeLimit;
    public String desc;
    @SerializedName("task_desc")
    public String taskDesc;
    @SerializedName("task_desc2")
    public String taskDesc2;
    @SerializedName("coin_to_cash")
    public String coinToCash;
    public String url;
    @SerializedName("business_name")
    public String businessName;
    @SerializedName("over_business_name")
    public String overBusinessName;
    @SerializedName("ad_config")
    public AdRewardInfo adConfig;
}
