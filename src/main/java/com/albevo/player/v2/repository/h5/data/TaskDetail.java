/*
 * Describes one task from JSON: ids, texts, a reward amount string, target and current progress
 * values, game and task types, and two ad descriptions under fill and master that share the
 * TaskAdInfo shape. TaskRewardInfo and SignInInfo reuse these types.
 */
package com.albevo.player.v2.repository.h5.data;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

import com.google.gson.annotations.SerializedName;

public class TaskDetail implements HttpMarker {

    private static final long serialVersionUID = 7024528091274314821L;
    @SerializedName("task_id")
    public int taskId;
    @SerializedName("title")
    public String title;
    @SerializedName("desc")
    public String desc;
    @SerializedName("reward_amount")
    public String rewardAmount;
    /**
     * Both progress values default to 0, and nothing here checks that taskValue stays at or below
     * targetValue.
     */
    @SerializedName("target_value")
    public int targetValue;
    @SerializedName("task_value")
    public int taskValue;
    @SerializedName("game_type")
    public String gameType;
    @SerializedName("task_type")
    public String taskType;
    @SerializedName("fill")
    public TaskAdInfo fill;
    @SerializedName("master")
    public TaskAdInfo master;
    @SerializedName("ad_reward")
    public int adReward;

    public static class TaskAdInfo implements HttpMarker {

        private static final long serialVersionUID = 9151104182383760078L;
        @SerializedName("ad_id")
        public String adId;
        @SerializedName("video_type")
        public String videoType;
        @SerializedName("type")
        public String type;
        @SerializedName("ad_type")
        public String adType;
        @SerializedName("ad_source")
        public String adSource;
        /**
         * Defaults to false when the key is absent.
         */
        @SerializedName("is_template")
        public boolean isTemplate;
    }
}
