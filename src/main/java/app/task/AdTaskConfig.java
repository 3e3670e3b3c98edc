/*
 * Gson model for an ad task's settings: title, business names, reward range and fixed reward,
 * timing, image and refresh options, a retry cap and a nested ad config.
 */
package app.task;

import com.albevo.player.v2.repository.h5.data.AdRewardInfo;
import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

import com.google.gson.annotations.SerializedName;

public class AdTaskConfig implements HttpMarker {

    private static final long serialVersionUID = 4067759647683112202L;

    @SerializedName("title")
    public String title;
    @SerializedName("business_name")
    public String businessName;
    @SerializedName("over_business_name")
    public String overBusinessName;
    @SerializedName("reward_min")
    public int rewardMin;
    @SerializedName("reward_max")
    public int rewardMax;
    @SerializedName("task_type")
    public String taskType;
    /**
     * Gson matches the JSON key jump_time, not the Java name, so the field can be renamed without
     * breaking parsing.
     */
    @SerializedName("jump_time")
    public long jumpTimeMills;
    @SerializedName("reward_fixed")
    public int rewardFixed;
    @SerializedName("radio")
    public float radio;
    @SerializedName("image_shape")
    public int imageShape;
    @SerializedName("refresh_way")
    public int refreshWay;
    @SerializedName("try_times_limit")
    public int tryTimesLimit;
    @SerializedName("ad_config")
    public AdRewardInfo adConfig;
}
