package app.task;

import com.albevo.player.v2.repository.h5.data.AdRewardInfo;
import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

import json.JsonKey;

public class AdTaskConfig implements HttpMarker {

    private static final long serialVersionUID = 4067759647683112202L;

    @JsonKey("title")
    public String title;
    @JsonKey("business_name")
    public String businessName;
    @JsonKey("over_business_name")
    public String overBusinessName;
    @JsonKey("reward_min")
    public int rewardMin;
    @JsonKey("reward_max")
    public int rewardMax;
    @JsonKey("task_type")
    public String taskType;
    /**
     * Holds the jump_time value, here under the name jumpTimeMills; radio below is a float, unlike
     * the String radio in RewardTask.
     */
    @JsonKey("jump_time")
    public long jumpTimeMills;
    @JsonKey("reward_fixed")
    public int rewardFixed;
    @JsonKey("radio")
    public float radio;
    @JsonKey("image_shape")
    public int imageShape;
    @JsonKey("refresh_way")
    public int refreshWay;
    @JsonKey("try_times_limit")
    public int tryTimesLimit;
    @JsonKey("ad_config")
    public AdRewardInfo adConfig;
}
