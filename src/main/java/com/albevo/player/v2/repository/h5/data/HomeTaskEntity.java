package com.albevo.player.v2.repository.h5.data;

import com.google.gson.annotations.SerializedName;
import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

import java.util.List;

/**
 * The sign-in block of the welfare home: the sign-in state (today's reward, whether one can sign,
 * the video that doubles it) and one entry per day of the sign-in list.
 */
public class HomeTaskEntity {

    public static class SignInfoEntity implements HttpMarker {
        private static final long serialVersionUID = 1L;

        @SerializedName("today_reward")
        private int todayReward;
        @SerializedName("today")
        private int today;
        @SerializedName("reward_count")
        private int rewardCount;
        @SerializedName("can_sign")
        private int canSign;
        @SerializedName("sign_type")
        private int signType;
        @SerializedName("business_name")
        private String businessName;
        @SerializedName("over_business_name")
        private String overBusinessName;
        @SerializedName("video_model")
        private AdRewardInfo videoModel;
        @SerializedName("today_info")
        private SignListEntity todayInfo;
        @SerializedName("sign_list")
        private List<SignListEntity> signList;

        public int getTodayReward() {
            return todayReward;
        }

        public int getToday() {
            return today;
        }

        public int getRewardCount() {
            return rewardCount;
        }

        public int getCanSign() {
            return canSign;
        }

        public int getSignType() {
            return signType;
        }

        public String getBusinessName() {
            return businessName;
        }

        public String getOverBusinessName() {
            return overBusinessName;
        }

        public AdRewardInfo getVideoModel() {
            return videoModel;
        }

        public SignListEntity getTodayInfo() {
            return todayInfo;
        }

        public List<SignListEntity> getSignList() {
            return signList;
        }
    }

    public static class SignListEntity implements HttpMarker {
        private static final long serialVersionUID = 1L;

        @SerializedName("sign_reward_type")
        private String signRewardType;
        @SerializedName("sign_reward")
        private int signReward;
        @SerializedName("has_video_sign")
        private int hasVideoSign;
        @SerializedName("video_sign_reward_type")
        private String videoSignRewardType;
        @SerializedName("video_sign_reward")
        private int videoSignReward;
        @SerializedName("day")
        private int day;
        @SerializedName("sign_status")
        private int signStatus;
        @SerializedName("video_sign_status")
        private int videoSignStatus;
        @SerializedName("sign_miss_status")
        private int signMissStatus;

        public String getSignRewardType() {
            return signRewardType;
        }

        public int getSignReward() {
            return signReward;
        }

        public int getHasVideoSign() {
            return hasVideoSign;
        }

        public String getVideoSignRewardType() {
            return videoSignRewardType;
        }

        public int getVideoSignReward() {
            return videoSignReward;
        }

        public int getDay() {
            return day;
        }

        public int getSignStatus() {
            return signStatus;
        }

        public int getVideoSignStatus() {
            return videoSignStatus;
        }

        public int getSignMissStatus() {
            return signMissStatus;
        }
    }
}
