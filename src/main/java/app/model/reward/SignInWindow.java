/*
 * Sign-in popup data that HomeConfig reads from window_info: a status, a url, day counts and
 * reward amounts. All are public fields, and the ints are 0 when their keys are absent.
 */
package app.model.reward;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

import com.google.gson.annotations.SerializedName;

public class SignInWindow implements HttpMarker {
    @SerializedName("status")
    public int     status;

    @SerializedName("url")
    public String  url;

    @SerializedName("sign_day")
    public int     signDay;

    @SerializedName("expect_day")
    public int     expectDay;

    @SerializedName("tomorrow_reward")
    public int     tomorrowReward;

    @SerializedName("reissue_total_day")
    public int     reissueTotalDay;

    @SerializedName("reissue_total_reward")
    public int     reissueTotalReward;

    @SerializedName("video_reward")
    public int     videoReward;


}
