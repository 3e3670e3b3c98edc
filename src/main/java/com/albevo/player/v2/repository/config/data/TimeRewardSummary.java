/*
 * Holds a name and a pair of reward payloads. It binds the same two keys as NavConfig.NavItem:
 * new_time_reward_info into RewardInfo2 and time_reward_info into TimeRewardInfo.
 */
package com.albevo.player.v2.repository.config.data;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;
import com.google.gson.annotations.SerializedName;

public class TimeRewardSummary implements HttpMarker {

    private String name;
    @SerializedName("new_time_reward_info")
    private RewardInfo2 newTimeRewardInfo;
    @SerializedName("time_reward_info")
    private TimeRewardInfo timeRewardInfo;

    public String getName() {
        return name;
    }

    public RewardInfo2 getNewTimeRewardInfo() {
        return newTimeRewardInfo;
    }

    public TimeRewardInfo getTimeRewardInfo() {
        return timeRewardInfo;
    }

    private static final long serialVersionUID = -7700923922110852624L;
}
