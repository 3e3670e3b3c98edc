/*
 * Models a sign-in screen payload: the next day number, today's sign-in day and reward text, a
 * tips string, a list of extra tasks and a per-day reward list. Each extra task can point to ad
 * data in two shapes: a TaskDetail under ad_info and an AdRewardInfo under ad_info_group.
 * SignInResult reuses SignInExtendTask for its own task list, so changes here affect both
 * payloads.
 */
package com.albevo.player.v2.repository.h5.data;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SignInInfo implements HttpMarker {

    private static final long serialVersionUID = 6754029864381153154L;
    @SerializedName("next_day")
    public int nextDay;
    /**
     * Unlike nextDay, this day value arrives as a string.
     */
    @SerializedName("today_sign_in_day")
    public String todaySignInDay;
    @SerializedName("today_reward_amount_txt")
    public String todayRewardAmountTxt;
    @SerializedName("tips")
    public String tips;
    @SerializedName("extend_tasks")
    public List<SignInExtendTask> extendTasks;
    @SerializedName("data_list")
    public List<SignInDayReward> dataList;

    public static class SignInExtendTask implements HttpMarker {

        private static final long serialVersionUID = 1654523283928212278L;
        @SerializedName("task_record_id")
        public String taskRecordId;
        @SerializedName("task_type")
        public String taskType;
        @SerializedName("expire_time")
        public int expireTime;
        @SerializedName("reward_type")
        public String rewardType;
        /**
         * Reward amounts are strings here, while SignInResult keeps its reward_amount as an int.
         */
        @SerializedName("reward_amount")
        public String rewardAmount;
        @SerializedName("reward_txt")
        public String rewardTxt;
        @SerializedName("show_pos")
        public String showPos;
        @SerializedName("task_desc")
        public String taskDesc;
        @SerializedName("ad_id")
        public String adId;
        @SerializedName("ad_info")
        public TaskDetail adInfo;
        @SerializedName("ad_info_group")
        public AdRewardInfo adInfoGroup;
    }

    public static class SignInDayReward implements HttpMarker {

        private static final long serialVersionUID = 978215704884803071L;
        /**
         * A missing day deserializes to 0, so 0 cannot be told apart from an absent key.
         */
        @SerializedName("day")
        public int day;
        @SerializedName("reward_type")
        public String rewardType;
        @SerializedName("reward_amount")
        public String rewardAmount;
        @SerializedName("show_type")
        public String showType;
    }
}
