package com.albevo.player.v2.repository.h5.data;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

import json.JsonKey;

public class TaskDetail implements HttpMarker {

    private static final long serialVersionUID = 7024528091274314821L;
    /**
     * task_id is an int here but a String in TaskRewardInfo.
     */
    @JsonKey("task_id")
    public int taskId;
    @JsonKey("title")
    public String title;
    @JsonKey("desc")
    public String desc;
    /**
     * rewardAmount is text, while adReward is an int.
     */
    @JsonKey("reward_amount")
    public String rewardAmount;
    @JsonKey("target_value")
    public int targetValue;
    @JsonKey("task_value")
    public int taskValue;
    @JsonKey("game_type")
    public String gameType;
    @JsonKey("task_type")
    public String taskType;
    @JsonKey("fill")
    public TaskAdInfo fill;
    @JsonKey("master")
    public TaskAdInfo master;
    @JsonKey("ad_reward")
    public int adReward;

    /**
     * TaskRewardInfo reuses this for its fill and master slots.
     */
    public static class TaskAdInfo implements HttpMarker {

        private static final long serialVersionUID = 9151104182383760078L;
        @JsonKey("ad_id")
        public String adId;
        @JsonKey("video_type")
        public String videoType;
        @JsonKey("type")
        public String type;
        @JsonKey("ad_type")
        public String adType;
        @JsonKey("ad_source")
        public String adSource;
        @JsonKey("is_template")
        public boolean isTemplate;
    }
}
