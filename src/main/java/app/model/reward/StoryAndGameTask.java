package app.model.reward;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

import java.util.List;

import app.task.AdTaskConfig;
import json.JsonKey;

/**
 * Used as HomeConfig.sideTask and in lists. It contains itself through dpLinkLastTask, so any walk
 * along that chain must stop at null.
 */
public class StoryAndGameTask implements HttpMarker {
    private static final long serialVersionUID = 638840715311249107L;

    @JsonKey("task_type")
    public String              taskType;
    @JsonKey("image")
    public String              image;
    @JsonKey("name")
    public String              name;
    @JsonKey("title")
    public String              title;
    @JsonKey("link")
    public String              link;
    @JsonKey("click")
    public String              click;
    @JsonKey("dot_version")
    public int                 dotVersion;
    /**
     * dot_limit_num is an int and dot_limit is a String. They are two separate keys with different
     * types.
     */
    @JsonKey("dot_limit_num")
    public int                 dotLimitNum;
    @JsonKey("dot_type")
    public String              dotType;
    @JsonKey("dot_text")
    public String              dotText;
    @JsonKey("dot_limit")
    public String              dotLimit;
    @JsonKey("special_ad")
    public AdTaskConfig        specialAd;        /* 单个视频激励下翻倍配置 */
    @JsonKey("dp_link")
    public List<DpLinkTask>    dpLink;           /* 多个deepLink奖励下的数据列表 */
    @JsonKey("dp_link_last_task")
    public StoryAndGameTask    dpLinkLastTask;   /* 多个deepLink奖励下的完成后数据 */

    /**
     * Each entry is independent. The dpLink list size is not tied to dpLinkLastTask.
     */
    public static class DpLinkTask implements HttpMarker {
        private static final long serialVersionUID = -4156513451452358373L;

        @JsonKey("task_id")
        public int    taskId; /* 任务Id */
        @JsonKey("title")
        public String title;  /* 活动标题 */
        @JsonKey("link_type")
        public String linkType; /* 链接类型 */
        @JsonKey("image")
        public String image; /* 活动图标 */
        @JsonKey("image_small")
        public String imageSmall; /* 活动图标(小) */
        @JsonKey("app_name")
        public String appName; /* app名称 */
        @JsonKey("link")
        public String link; /* 链接 */
        /**
         * This key is camelCase, unlike the snake_case keys around it, so renaming the field must
         * keep the key unchanged.
         */
        @JsonKey("advertisingSpaceId")
        public String advertisingSpaceId; /* 广告id */
        @JsonKey("channel")
        public String channel; /* 渠道 */
        @JsonKey("reward_time")
        public int    rewardTime; /* 奖励时间（秒） */
        @JsonKey("reward_num")
        public int    rewardNum; /* 奖励数量 */
    }

}
