/*
 * Entry for a story or game task, with display text, image, link, click and dot settings. It
 * carries two reward setups: a single video ad config in specialAd and a list of deep-link tasks
 * in dpLink. The type is recursive, because dpLinkLastTask holds another StoryAndGameTask for the
 * state after the deep-link tasks. A payload can therefore nest it to any depth, and any level may
 * be null.
 */
package app.model.reward;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

import java.util.List;

import app.task.AdTaskConfig;
import com.google.gson.annotations.SerializedName;

public class StoryAndGameTask implements HttpMarker {
    private static final long serialVersionUID = 638840715311249107L;

    @SerializedName("task_type")
    public String              taskType;
    @SerializedName("image")
    public String              image;
    @SerializedName("name")
    public String              name;
    @SerializedName("title")
    public String              title;
    @SerializedName("link")
    public String              link;
    @SerializedName("click")
    public String              click;
    /**
     * dotVersion and dotLimitNum are ints while dotLimit is a String. They come from separate
     * keys, and this class does not tie them together.
     */
    @SerializedName("dot_version")
    public int                 dotVersion;
    @SerializedName("dot_limit_num")
    public int                 dotLimitNum;
    @SerializedName("dot_type")
    public String              dotType;
    @SerializedName("dot_text")
    public String              dotText;
    @SerializedName("dot_limit")
    public String              dotLimit;
    @SerializedName("special_ad")
    public AdTaskConfig        specialAd;        /* 单个视频激励下翻倍配置 */
    @SerializedName("dp_link")
    public List<DpLinkTask>    dpLink;           /* 多个deepLink奖励下的数据列表 */
    /**
     * Recursive field; code that walks the chain must stop at null.
     */
    @SerializedName("dp_link_last_task")
    public StoryAndGameTask    dpLinkLastTask;   /* 多个deepLink奖励下的完成后数据 */

    public static class DpLinkTask implements HttpMarker {
        private static final long serialVersionUID = -4156513451452358373L;

        @SerializedName("task_id")
        public int    taskId; /* 任务Id */
        @SerializedName("title")
        public String title;  /* 活动标题 */
        @SerializedName("link_type")
        public String linkType; /* 链接类型 */
        @SerializedName("image")
        public String image; /* 活动图标 */
        @SerializedName("image_small")
        public String imageSmall; /* 活动图标(小) */
        @SerializedName("app_name")
        public String appName; /* app名称 */
        @SerializedName("link")
        public String link; /* 链接 */
        /**
         * This key is camel-case, unlike the snake-case keys around it, so the annotation string
         * must keep that exact spelling.
         */
        @SerializedName("advertisingSpaceId")
        public String advertisingSpaceId; /* 广告id */
        @SerializedName("channel")
        public String channel; /* 渠道 */
        /**
         * rewardTime and rewardNum default to 0 when their keys are missing, so 0 cannot be told
         * apart from a real zero.
         */
        @SerializedName("reward_time")
        public int    rewardTime; /* 奖励时间（秒） */
        @SerializedName("reward_num")
        public int    rewardNum; /* 奖励数量 */
    }

}
