/*
 * Holds reward data: business name, over-business name, an int rate, an int reward amount and a
 * reward type string. None of these fields carries @SerializedName, so each key follows its field
 * name, and all are read-only.
 */
package com.albevo.player.v2.repository.redpacket.data;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

public class RedPacketReward implements HttpMarker {


    private static final long serialVersionUID = 3388982681238891705L;

    private String businessName;
    private String overBusinessName;
    private int rate;
    private int rewardAmount;
    private String rewardType;

    public String getBusinessName() {
        return businessName;
    }

    public String getOverBusinessName() {
        return overBusinessName;
    }

    public int getRate() {
        return rate;
    }

    public int getRewardAmount() {
        return rewardAmount;
    }

    public String getRewardType() {
        return rewardType;
    }
}
