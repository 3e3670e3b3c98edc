/*
 * Holds a timed reward: an id, a ttl, a coin amount, a status, a new flag, a UI variant number,
 * video ad details and a cycle progress block, each bound to a snake_case key.
 */
package com.albevo.player.v2.repository.config.data;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;
import com.google.gson.annotations.SerializedName;

public class TimeRewardInfo implements HttpMarker {

    @SerializedName("id")
    public int id;
    @SerializedName("ttl")
    public long ttl;
    @SerializedName("reward_coin")
    public int rewardCoin;
    @SerializedName("status")
    public int status;
    @SerializedName("is_new")
    public boolean isNew;
    /**
     * Parsed into VideoInfo, whose fields have no SerializedName, so their keys depend on the Java
     * field names rather than the snake_case keys used by this class.
     */
    @SerializedName("video")
    public VideoInfo video;
    @SerializedName("ui_ab")
    public int uiAb;
    /**
     * CycleProgress extends AdShowConfig, so cycle_info can carry ad display keys such as group_id
     * alongside its own progress fields.
     */
    @SerializedName("cycle_info")
    public CycleProgress cycleInfo;

    private static final long serialVersionUID = 4053982072370988623L;

    public static class VideoInfo implements HttpMarker {
        private int adReward;
        private String paramExt;
        private int adGroupId;
        private String businessName;
        private String overBusinessName;

        public int getAdReward() {
            return adReward;
        }

        public String getParamExt() {
            return paramExt;
        }

        public int getAdGroupId() {
            return adGroupId;
        }

        public String getBusinessName() {
            return businessName;
        }

        public String getOverBusinessName() {
            return overBusinessName;
        }

        private static final long serialVersionUID = 5229154778564516880L;
    }
}
