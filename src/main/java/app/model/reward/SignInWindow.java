package app.model.reward;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

import json.JsonKey;

/**
 * Implements HttpMarker without a serialVersionUID. Every field except url is an int that reads 0
 * until bound.
 */
public class SignInWindow implements HttpMarker {
    @JsonKey("status")
    public int     status;

    @JsonKey("url")
    public String  url;

    @JsonKey("sign_day")
    public int     signDay;

    @JsonKey("expect_day")
    public int     expectDay;

    @JsonKey("tomorrow_reward")
    public int     tomorrowReward;

    @JsonKey("reissue_total_day")
    public int     reissueTotalDay;

    @JsonKey("reissue_total_reward")
    public int     reissueTotalReward;

    @JsonKey("video_reward")
    public int     videoReward;


}
