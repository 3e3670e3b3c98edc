/*
 * Task page payload that extends TaskCenter with the page's blocks. These are bank, chest task,
 * coin-conversion window, speed task, patch chest, red packets, regress data, new-user sign-in,
 * descriptions, tabbed task lists, level-up info, patch data, rotating texts, story-and-game tasks
 * and external links. The nested ChestTaskInfo, TaskDescInfo and TaskTab types describe the chest
 * task, the upper-page texts and each tab.
 */
package app.model.reward;

import com.albevo.player.v2.repository.h5.data.DailyTaskList.DailyTaskItem;
import com.albevo.player.v2.repository.h5.data.RegressData;
import com.albevo.player.v2.repository.h5.data.SignInList;
import com.albevo.player.v2.repository.h5.data.TaskExtraInfo;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class TaskPageInfo extends TaskCenter {

    private static final long serialVersionUID = -2142066039588089825L;

    /**
     * 宝箱任务
     */
    public static class ChestTaskInfo {
        /**
         * Progress values are ints here, unlike the string counts in ProgressTask, and this class
         * does not compare them.
         */
        public static class ChestDetail {
            @SerializedName("chest_id")
            public int    chestId;            /* 宝箱ID */
            @SerializedName("target_value")
            public int    targetValue;        /* 任务目标值 */
            @SerializedName("task_value")
            public int    taskValue;          /* 任务进度值 */
            @SerializedName("status")
            public int    status;             /* 状态 1 -未完成 2-已完成待领取 3-已完成已领取 */
            @SerializedName("text")
            public String text;               /* 宝箱文案 */
            @SerializedName("banner_title")
            public String bannerTitle;        /* 顶栏文案 */
        }

        /**
         * An int tag that this class stores without interpreting it.
         */
        @SerializedName("time_limit")
        public int         timeLimit;     /* 当前周期标识 */
        @SerializedName("chest")
        public ChestDetail chest;
        @SerializedName("task")
        public List<DailyTaskItem> task;
    }

    public static class TaskDescInfo {
        @SerializedName("task_page_desc")
        public String taskPageDesc;   /* 任务页上层文案 */
        @SerializedName("sign_page_desc")
        public String signPageDesc;   /* 签到任务上层文案 */
    }

    public static class TaskTab {
        @SerializedName("title")
        public String              title;
        @SerializedName("link")
        public String              link;
        @SerializedName("link_txt")
        public String              linkTxt;        /* 跳转文案 */
        @SerializedName("pic")
        public String              pic;            /* 跳转图标 */
        @SerializedName("tab_type")
        public int                 tabType;
        @SerializedName("task_list")
        public List<DailyTaskItem> taskList;       /* 日常任务/活动任务 */
        /**
         * This class does not relate it to taskList's size, so it is neither checked nor clamped
         * against the list.
         */
        @SerializedName("task_show_num")
        public int                 taskShowNum;    /* 任务列表显示条目数 */
    }

    @SerializedName("bank")
    public BankInfo             bank;
    @SerializedName("chest")
    public ChestTaskInfo        chest;
    /**
     * Typed as ConvertConfig, so the whole coin-conversion block, with its ad slots, is parsed
     * from the window key.
     */
    @SerializedName("window")
    public ConvertConfig        window;        /* 金币转化配置 */
    @SerializedName("fast")
    public FastInfo             fast;          /* 手速任务进度信息 */
    @SerializedName("patch_chest")
    public ChestItem            patchChest;    /* 补签宝箱信息 */
    @SerializedName("listen_red_packet_list")
    public List<TaskExtraInfo.RedPacketItem>  listenRddPacketList;
    @SerializedName("regress")
    public RegressData            regress;
    /**
     * Same key and type as SignInPageConfig.newUserSignIn.
     */
    @SerializedName("new_user_sign_in_list")
    public SignInList             newUserSignIn;
    @SerializedName("txt_info")
    public TaskDescInfo         txtInfo;
    /**
     * A list of tabs, each with its own DailyTaskItem list. TaskCenterDetail maps the same
     * task_list key to a single grouped object instead.
     */
    @SerializedName("task_list")
    public List<TaskTab>        taskList;
    @SerializedName("level_up")
    public LevelUpInfo          levelUp; 
    @SerializedName("patch_data")
    public PatchData            patchData;     /* 补丁数量与副标题，可为空 */
    @SerializedName("text_turn")
    public List<String>         textTurn;       /* 任务页轮播文案 */
    /**
     * Read from story_and_game here, but from storyAndGame in SignInPageConfig.
     */
    @SerializedName("story_and_game")
    public List<StoryAndGameTask> storyAndGame;
    @SerializedName("ext_link")
    public List<ExtLinkItem>    extLink;
}
