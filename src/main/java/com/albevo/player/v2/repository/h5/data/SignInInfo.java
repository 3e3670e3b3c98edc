package com.albevo.player.v2.repository.h5.data;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

import json.JsonKey;

import java.util.List;

public class SignInInfo implements HttpMarker {

    private static final long serialVersionUID = 6754029864381153154L;
    @JsonKey("next_day")
    public int nextDay;
    /**
     * today_sign_in_day is a String, while next_day and SignInDayReward.day are ints.
     */
    @JsonKey("today_sign_in_day")
    public String todaySignInDay;
    @JsonKey("today_reward_amount_txt")
    public String todayRewardAmountTxt;
    @JsonKey("tips")
    public String tips;
    @JsonKey("extend_tasks")
    public List<SignInExtendTask> extendTasks;
    @JsonKey("data_list")
    public List<SignInDayReward> dataList;

    public static class SignInExtendTask implements HttpMarker {

        private static final long serialVersionUID = 1654523283928212278L;
        @JsonKey("task_record_id")
        public String taskRecordId;
        @JsonKey("task_type")
        public String taskType;
        @JsonKey("expire_time")
        public int expireTime;
        @JsonKey("reward_type")
        public String rewardType;
        /**
         * reward_amount is text here but an int in SignInResult.
         */
        @JsonKey("reward_amount")
        public String rewardAmount;
        @JsonKey("reward_txt")
        public String rewardTxt;
        @JsonKey("show_pos")
        public String showPos;
        @JsonKey("task_desc")
        public String taskDesc;
        @JsonKey("ad_id")
        public String adId;
        /**
         * ad_info reuses the full TaskDetail type, and ad_info_group uses AdRewardInfo.
         */
        @JsonKey("ad_info")
        public TaskDetail adInfo;
        @JsonKey("ad_info_group")
        public AdRewardInfo adInfoGroup;
    }

    public static class SignInDayReward implements HttpMarker {

        private static final long serialVersionUID = 978215704884803071L;
        @JsonKey("day")
        public int day;
        @JsonKey("reward_type")
        public String rewardType;
        @JsonKey("reward_amount")
        public String rewardAmount;
        @JsonKey("show_type")
        public String showType;
    }
}
