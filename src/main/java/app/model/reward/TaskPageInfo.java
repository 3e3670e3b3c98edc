package app.model.reward;

import com.albevo.player.v2.repository.h5.data.DailyTaskList.DailyTaskItem;
import com.albevo.player.v2.repository.h5.data.RegressData;
import com.albevo.player.v2.repository.h5.data.SignInList;
import com.albevo.player.v2.repository.h5.data.TaskExtraInfo;

import java.util.List;

import json.JsonKey;

/**
 * Adds page sections to TaskCenter. Each section stays null when not bound.
 */
public class TaskPageInfo extends TaskCenter {

    private static final long serialVersionUID = -2142066039588089825L;

    /**
     * 宝箱任务
     */
    public static class ChestTaskInfo {
        public static class ChestDetail {
            @JsonKey("chest_id")
            public int    chestId;            /* 宝箱ID */
            /**
             * Progress such as 3 of 5 is taskValue against targetValue. No ratio is stored, and
             * targetValue reads 0 when unbound.
             */
            @JsonKey("target_value")
            public int    targetValue;        /* 任务目标值 */
            @JsonKey("task_value")
            public int    taskValue;          /* 任务进度值 */
            @JsonKey("status")
            public int    status;             /* 状态 1 -未完成 2-已完成待领取 3-已完成已领取 */
            @JsonKey("text")
            public String text;               /* 宝箱文案 */
            @JsonKey("banner_title")
            public String bannerTitle;        /* 顶栏文案 */
        }

        @JsonKey("time_limit")
        public int         timeLimit;     /* 当前周期标识 */
        @JsonKey("chest")
        public ChestDetail chest;
        @JsonKey("task")
        public List<DailyTaskItem> task;
    }

    public static class TaskDescInfo {
        @JsonKey("task_page_desc")
        public String taskPageDesc;   /* 任务页上层文案 */
        @JsonKey("sign_page_desc")
        public String signPageDesc;   /* 签到任务上层文案 */
    }

    public static class TaskTab {
        @JsonKey("title")
        public String              title;
        @JsonKey("link")
        public String              link;
        @JsonKey("link_txt")
        public String              linkTxt;        /* 跳转文案 */
        @JsonKey("pic")
        public String              pic;            /* 跳转图标 */
        @JsonKey("tab_type")
        public int                 tabType;
        @JsonKey("task_list")
        public List<DailyTaskItem> taskList;       /* 日常任务/活动任务 */
        /**
         * Display limit only. It is not checked against the size of taskList.
         */
        @JsonKey("task_show_num")
        public int                 taskShowNum;    /* 任务列表显示条目数 */
    }

    @JsonKey("bank")
    public BankInfo             bank;
    @JsonKey("chest")
    public ChestTaskInfo        chest;
    /**
     * Key window binds a whole ConvertConfig here. In CoinBalanceInfo the same key is an int flag.
     */
    @JsonKey("window")
    public ConvertConfig        window;        /* 金币转化配置 */
    @JsonKey("fast")
    public FastInfo             fast;          /* 手速任务进度信息 */
    @JsonKey("patch_chest")
    public ChestItem            patchChest;    /* 补签宝箱信息 */
    /**
     * The field name does not mirror its key, so search by listen_red_packet_list.
     */
    @JsonKey("listen_red_packet_list")
    public List<TaskExtraInfo.RedPacketItem>  listenRddPacketList;
    @JsonKey("regress")
    public RegressData            regress;
    @JsonKey("new_user_sign_in_list")
    public SignInList             newUserSignIn;
    @JsonKey("txt_info")
    public TaskDescInfo         txtInfo;
    /**
     * Same task_list key as TaskCenterDetail, but a list of TaskTab entries.
     */
    @JsonKey("task_list")
    public List<TaskTab>        taskList;
    @JsonKey("level_up")
    public LevelUpInfo          levelUp; 
    @JsonKey("text_turn")
    public List<String>         textTurn;       /* 任务页轮播文案 */
    /**
     * Keys story_and_game and ext_link are snake_case here. SignInPageConfig reads camelCase keys
     * into fields with the same names.
     */
    @JsonKey("story_and_game")
    public List<StoryAndGameTask> storyAndGame;
    @JsonKey("ext_link")
    public List<ExtLinkItem>    extLink;
}
