/*
 * Holds reward settings: a coin amount, a ttl, and two RewardDetail entries, each naming a type, a
 * business name and a reward type.
 */
package com.albevo.player.v2.repository.config.data;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;
import com.google.gson.annotations.SerializedName;

public class RewardConfig implements HttpMarker {

    /**
     * double is a Java keyword and cannot be a field name, so the field is called doubleX and
     * SerializedName maps it back to the JSON key.
     */
    @SerializedName("double")
    public RewardDetail doubleX;
    @SerializedName("reward_coin")
    public int rewardCoin;
    @SerializedName("ttl")
    public int ttl;
    @SerializedName("time_to_reward")
    public RewardDetail timeToReward;

    private static final long serialVersionUID = 6332154639653708555L;

    public static class RewardDetail implements HttpMarker {
        @SerializedName("type")
        public String type;
        @SerializedName("business_name")
        public String businessName;
        @SerializedName("reward_type")
        public String rewardType;

        private static final long serialVersionUID = 3262657029991281814L;
    }
}
