package com.albevo.player.v2.repository.config.data;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;
import json.JsonKey;

public class RewardConfig implements HttpMarker {

    /**
     * "double" is a Java keyword, so the field is named doubleX and the key maps it.
     */
    @JsonKey("double")
    public RewardDetail doubleX;
    @JsonKey("reward_coin")
    public int rewardCoin;
    /**
     * An int here, unlike the long ttl in TimeRewardInfo.
     */
    @JsonKey("ttl")
    public int ttl;
    @JsonKey("time_to_reward")
    public RewardDetail timeToReward;

    private static final long serialVersionUID = 6332154639653708555L;

    public static class RewardDetail implements HttpMarker {
        @JsonKey("type")
        public String type;
        @JsonKey("business_name")
        public String businessName;
        @JsonKey("reward_type")
        public String rewardType;

        private static final long serialVersionUID = 3262657029991281814L;
    }
}
