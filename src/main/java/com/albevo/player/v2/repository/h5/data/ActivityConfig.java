/*
 * Holds the parsed form of one JSON configuration payload. Gson fills each public field from the
 * key named in its @SerializedName, descending into the nested static classes for objects and into
 * typed lists for arrays. The types carry no logic, so every rule about what the values mean lives
 * in the code that reads them. Any key missing from the payload leaves its field at the Java
 * default: null for objects, strings, lists and boxed Integer, 0 for numbers and false for
 * booleans. Readers must therefore null-check nested objects before use. Several keys share a name
 * but have different Java types across classes, as noted below.
 */
package com.albevo.player.v2.repository.h5.data;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;
import java.util.List;
import com.google.gson.annotations.SerializedName;

/**
 * Has only the implicit no-argument constructor and public fields, so Gson creates it by
 * reflection and callers read or overwrite the fields directly.
 */
public class ActivityConfig implements HttpMarker {
    /**
     * Static, so Gson's default exclusion of static fields keeps it out of both parsing and
     * output; it is never a JSON key.
     */
    private static final long serialVersionUID = 3788974373722065620L;

    /**
     * The four values ending in ab are kept as raw strings; nothing here validates or parses them,
     * so any comparison happens in the reading code.
     */
    @SerializedName("tag_ab_mode")
    public String tagAbMode;
    @SerializedName("wallet_ab_mode")
    public String walletAbMode;
    @SerializedName("reward_module_ab")
    public String rewardModuleAb;
    @SerializedName("small_red_envelope_ab")
    public String smallRedEnvelopeAb;
    /**
     * Read as long, so integers beyond int range still fit; a fractional value in this key would
     * fail the whole parse.
     */
    @SerializedName("coin_exchange_balance")
    public long coinExchangeBalance;
    /**
     * These are int, not boolean, so the server must send numbers; an absent key reads as 0, the
     * same as an explicit 0.
     */
    @SerializedName("is_refresh_ad")
    public int isRefreshAd;
    @SerializedName("show_total_coin")
    public int showTotalCoin;
    @SerializedName("red_envelope_rain")
    public RedEnvelopeRain redEnvelopeRain;

    /**
     * Here valid is a boolean and expects JSON true or false, while InviteWindow and the two later
     * window classes read a key of the same name as int.
     */
    public static class RedEnvelopeRain implements HttpMarker {
        @SerializedName("valid")
        public boolean valid;

        private static final long serialVersionUID = -1814394097136678926L;
    }

    /**
     * Null when user_info is absent, so every access to its amounts needs a null check first.
     */
    @SerializedName("user_info")
    public UserInfo userInfo;

    /**
     * Every coin and balance amount is a String, so values arrive as text and no arithmetic
     * happens here. age and fission_level are the only int fields and default to 0 when absent.
     */
    public static class UserInfo implements HttpMarker {
        @SerializedName("coin_total")
        public String coinTotal;
        @SerializedName("coin_amount")
        public String coinAmount;
        @SerializedName("coin_freezing")
        public String coinFreezing;
        @SerializedName("coin_available")
        public String coinAvailable;
        @SerializedName("coin_convertible")
        public String coinConvertible;
        @SerializedName("balance_total")
        public String balanceTotal;
        @SerializedName("balance_amount")
        public String balanceAmount;
        @SerializedName("balance_withdrawable")
        public String balanceWithdrawable;
        @SerializedName("balance_freezing")
        public String balanceFreezing;
        @SerializedName("balance_available")
        public String balanceAvailable;
        @SerializedName("invite_code")
        public String inviteCode;
        @SerializedName("nickname")
        public String nickname;
        @SerializedName("avatar_small")
        public String avatarSmall;
        @SerializedName("signature")
        public String signature;
        @SerializedName("gender")
        public String gender;
        @SerializedName("age")
        public int age;
        @SerializedName("birthday")
        public String birthday;
        @SerializedName("city")
        public String city;
        @SerializedName("fission_level")
        public int fissionLevel;
        @SerializedName("fission_level_desc")
        public String fissionLevelDesc;
        @SerializedName("register_time")
        public String registerTime;

        private static final long serialVersionUID = 438793303031557753L;
    }

    @SerializedName("visitor_info")
    public VisitorInfo visitorInfo;

    /**
     * Amounts are Strings like UserInfo's coin fields, and show_tips is text as well rather than a
     * number or boolean.
     */
    public static class VisitorInfo implements HttpMarker {
        @SerializedName("visitor_money")
        public String visitorMoney;
        @SerializedName("visitor_coin")
        public String visitorCoin;
        @SerializedName("show_tips")
        public String showTips;

        private static final long serialVersionUID = 7333849852622806770L;
    }

    @SerializedName("clock_sign_in_app")
    public ClockSignIn clockSignInApp;

    /**
     * Every field except reward_type is an int, including next_sign_in_time and count_down, so
     * absent values read as 0. ClockSignInApp subclasses this and inherits every mapping.
     */
    public static class ClockSignIn implements HttpMarker {
        @SerializedName("enable_sign_in")
        public int enableSignIn;
        @SerializedName("next_sign_in_time")
        public int nextSignInTime;
        @SerializedName("reward_type")
        public String rewardType;
        @SerializedName("reward_amount")
        public int rewardAmount;
        @SerializedName("count_down")
        public int countDown;
        @SerializedName("hundredfold_box_status")
        public int hundredfoldBoxStatus;
        @SerializedName("hundredfold_box_remaining_days")
        public int hundredfoldBoxRemainingDays;

        private static final long serialVersionUID = -8412732796169634621L;
    }

    @SerializedName("invite_reward_amount")
    public int inviteRewardAmount;

    @SerializedName("low_activity")
    public LowActivity lowActivity;

    /**
     * valid is a boolean as in RedEnvelopeRain; coin is an int that reads 0 when absent.
     */
    public static class LowActivity implements HttpMarker {
        @SerializedName("valid")
        public boolean valid;
        @SerializedName("coin")
        public int coin;

        private static final long serialVersionUID = 8554566144047790881L;
    }

    @SerializedName("offline_income")
    public OfflineIncome offlineIncome;

    /**
     * is_pop is an int here and in SignIn, so 0 results both from an explicit 0 and from a missing
     * key.
     */
    public static class OfflineIncome implements HttpMarker {
        @SerializedName("is_pop")
        public int isPop;

        private static final long serialVersionUID = 1895744396155584351L;
    }

    /**
     * Typed with a class from another package, so this payload's online_reward object is parsed by
     * that class's own field mappings.
     */
    @SerializedName("online_reward")
    public app.model.reward.HomeConfig.OnlineReward onlineReward;

    @SerializedName("invite_window")
    public InviteWindow inviteWindow;

    /**
     * Unlike RedEnvelopeRain and LowActivity, valid is an int here. A JSON true or false under
     * this key would therefore make parsing of the whole ActivityConfig fail.
     */
    public static class InviteWindow implements HttpMarker {
        @SerializedName("invite_user")
        public InviteUser inviteUser;
        @SerializedName("valid")
        public int valid;

        public static class InviteUser implements HttpMarker {
            @SerializedName("nickname")
            public String nickname;
            @SerializedName("avatar_small")
            public String avatarSmall;

            private static final long serialVersionUID = -7874804784956511977L;
        }

        private static final long serialVersionUID = -1374822756856321701L;
    }

    /**
     * The field name differs from the key. Gson uses the banner key, so renaming bannerX in code
     * leaves parsing unchanged, while changing the annotation changes which key is read.
     */
    @SerializedName("banner")
    public List<Banner2> bannerX;

    /**
     * task_id is an int here, while Tile and StoryGameItem read the same key as a String. Ids
     * copied between these types need conversion, and a non-numeric id fails to parse here.
     */
    public static class Banner2 implements HttpMarker {
        @SerializedName("img")
        public String img;
        @SerializedName("link_type")
        public int linkType;
        @SerializedName("url")
        public String url;
        @SerializedName("button_link")
        public String buttonLink;
        @SerializedName("banner_type")
        public String bannerType;
        @SerializedName("task_type")
        public String taskType;
        @SerializedName("task_id")
        public int taskId;
        @SerializedName("disclaimer")
        public boolean disclaimer;
        @SerializedName("third_part_name")
        public String thirdPartName;

        private static final long serialVersionUID = 8566468961648941512L;
    }

    @SerializedName("invite_gold_window")
    public InviteGoldWindow inviteGoldWindow;

    /**
     * data is List<?>, so by default Gson builds untyped elements (maps, lists, strings, doubles,
     * booleans) instead of model objects. RemindFillInviteCodeWindow.data and bubble behave the
     * same way.
     */
    public static class InviteGoldWindow implements HttpMarker {
        @SerializedName("data")
        public List<?> data;
        @SerializedName("valid")
        public int valid;

        private static final long serialVersionUID = 2855474211379117547L;
    }

    @SerializedName("remind_fill_invite_code_window")
    public RemindFillInviteCodeWindow remindFillInviteCodeWindow;

    public static class RemindFillInviteCodeWindow implements HttpMarker {
        @SerializedName("data")
        public List<?> data;
        @SerializedName("valid")
        public int valid;

        private static final long serialVersionUID = -4697446300425534144L;
    }

    /**
     * Null when the key is absent and an empty list when it holds [], so readers must handle both
     * cases.
     */
    @SerializedName("story_game_list")
    public List<StoryGameItem> storyGameList;

    /**
     * Mixes task and ad fields. task_id is a String and ad_id a long here, while TaskItem reads
     * both as String and Banner2 reads task_id as int.
     */
    public static class StoryGameItem implements HttpMarker {
        @SerializedName("task_type")
        public String taskType;

        @SerializedName("task_id")
        public String taskId;

        @SerializedName("task_title")
        public String taskTitle;

        @SerializedName("task_desc")
        public String taskDesc;

        @SerializedName("status")
        public int status;

        @SerializedName("task_value")
        public int taskValue;

        @SerializedName("target_value")
        public int targetValue;

        @SerializedName("task_cover")
        public String taskCover;

        @SerializedName("reward_type")
        public String rewardType;

        @SerializedName("reward_amount")
        public int rewardAmount;

        @SerializedName("reward_txt")
        public String rewardTxt;

        @SerializedName("reward_ad_id")
        public String rewardAdId;

        @SerializedName("tip")
        public String tip;

        /**
         * A long here but a String in TaskItem and SignInExtendTask, so the same server id arrives
         * as different Java types depending on which list it came from.
         */
        @SerializedName("ad_id")
        public long adId;

        @SerializedName("ad_info_group")
        public AdRewardInfo adInfoGroup;

        @SerializedName("disclaimer")
        public boolean disclaimer;

        @SerializedName("third_part_name")
        public String thirdPartName;

        @SerializedName("button_link")
        public String buttonLink;

        @SerializedName("link_type")
        public int linkType;

        @SerializedName("button_txt")
        public String buttonTxt;

        /**
         * The field name differs from the time_limit key. The value is a long and is 0 when
         * absent.
         */
        @SerializedName("time_limit")
        public long timeLimitSeconds;

        /**
         * Boxed Integer, so an absent key stays null rather than 0. Unboxing without a null check
         * throws a NullPointerException.
         */
        @SerializedName("sdw_dl")
        public Integer sdwDl;

        @SerializedName("sdw_simple")
        public String sdwSimple;

        @SerializedName("advert_id")
        public int advertId;

        @SerializedName("feed_ad_id")
        public String feedAdId;

        @SerializedName("banner_type")
        public String bannerType;

        @SerializedName("task_url")
        public String taskUrl;

        @SerializedName("task_record_id")
        public String taskRecordId;

        @SerializedName("game_id")
        public String gameId;

        @SerializedName("row")
        public int row;

        @SerializedName("column")
        public int column;

        private static final long serialVersionUID = -911929658510557210L;
    }

    @SerializedName("show_task_list")
    public int showTaskList;

    @SerializedName("task_tab_list")
    public List<TaskTab> taskTabList;

    /**
     * Each tab has an int tab_type, which TaskItem also carries, so tasks can be matched to tabs
     * by comparing those ints.
     */
    public static class TaskTab implements HttpMarker {
        @SerializedName("tab_img")
        public String tabImg;
        @SerializedName("tab_type")
        public int tabType;
        @SerializedName("tab_desc")
        public String tabDesc;

        private static final long serialVersionUID = -6746608322852011848L;
    }

    @SerializedName("tiles")
    public List<Tile> tiles;

    /**
     * Shares most keys with Banner2 but reads task_id as a String. It also adds ad keys whose
     * field names differ from the keys: ad_group_id fills bxmAdGroupId and ad_id fills bxmAdId.
     */
    public static class Tile implements HttpMarker {
        @SerializedName("img")
        public String img;
        @SerializedName("link_type")
        public int linkType;
        @SerializedName("url")
        public String url;
        @SerializedName("button_link")
        public String buttonLink;
        @SerializedName("banner_type")
        public String bannerType;
        @SerializedName("task_type")
        public String taskType;
        @SerializedName("task_id")
        public String taskId;
        @SerializedName("disclaimer")
        public boolean disclaimer;
        @SerializedName("third_part_name")
        public String thirdPartName;
        @SerializedName("feed_ad_id")
        public String feedAdId;
        @SerializedName("reward_ad_id")
        public String rewardAdId;
        @SerializedName("game_id")
        public String gameId;
        /**
         * Boxed like sdwDl below, so both stay null when the server omits them.
         */
        @SerializedName("ad_group_id")
        public Integer bxmAdGroupId;
        @SerializedName("ad_id")
        public String bxmAdId;
        @SerializedName("sdw_dl")
        public Integer sdwDl;
        @SerializedName("sdw_simple")
        public String sdwSimple;
        @SerializedName("back_mode")
        public String backMode;

        private static final long serialVersionUID = -8278850434712383995L;
    }

    @SerializedName("task_list")
    public List<TaskItem> taskList;

    /**
     * Every key is optional in effect, since a missing key just leaves the default value.
     * expire_time and start_time are int, unlike the long value read from time_limit in
     * StoryGameItem.
     */
    public static class TaskItem implements HttpMarker {
        @SerializedName("tab_type")
        public int tabType;
        @SerializedName("tab_img")
        public String tabImg;
        @SerializedName("task_type")
        public String taskType;
        @SerializedName("sub_type")
        public String subType;
        @SerializedName("task_id")
        public String taskId;
        @SerializedName("task_record_id")
        public String taskRecordId;
        @SerializedName("task_desc")
        public String taskDesc;
        @SerializedName("task_value")
        public int taskValue;
        @SerializedName("target_value")
        public int targetValue;
        @SerializedName("status")
        public int status;
        @SerializedName("expire_time")
        public int expireTime;
        @SerializedName("reward_type")
        public String rewardType;
        @SerializedName("reward_amount")
        public int rewardAmount;
        @SerializedName("reward_txt")
        public String rewardTxt;
        @SerializedName("ad_id")
        public String adId;
        /**
         * Uses the same TaskDetail type as SignInExtendTask.adInfo, so both lists parse this
         * object with one shape.
         */
        @SerializedName("ad_info")
        public TaskDetail adInfo;
        @SerializedName("disclaimer")
        public boolean disclaimer;
        @SerializedName("third_part_name")
        public String thirdPartName;
        @SerializedName("button_link")
        public String buttonLink;
        @SerializedName("link_type")
        public int linkType;
        @SerializedName("button_txt")
        public String buttonTxt;
        @SerializedName("sort")
        public int sort;
        @SerializedName("db")
        public boolean db;
        @SerializedName("title")
        public String title;
        @SerializedName("icon")
        public String icon;
        @SerializedName("advert_id")
        public int advertId;
        /**
         * Points to the AdOption class declared after TaskItem at the ActivityConfig level, not to
         * a class nested inside TaskItem.
         */
        @SerializedName("ad_option")
        public AdOption adOption;
        @SerializedName("feed_ad_id")
        public String feedAdId;
        @SerializedName("banner_type")
        public String bannerType;
        @SerializedName("reward_ad_id")
        public String rewardAdId;
        @SerializedName("start_time")
        public int startTime;
        @SerializedName("game_id")
        public String gameId;
        @SerializedName("show_reward_amount")
        public int showRewardAmount;
        @SerializedName("show_reward_type")
        public String showRewardType;
        @SerializedName("init_task")
        public boolean initTask;
        /**
         * Boxed, so it stays null rather than 0 when ad_group_id is missing.
         */
        @SerializedName("ad_group_id")
        public Integer bxmAdGroupId;
        @SerializedName("sdw_dl")
        public Integer sdwDl;
        @SerializedName("sdw_simple")
        public String sdwSimple;
        @SerializedName("back_mode")
        public String backMode;
        @SerializedName("target_id")
        public String targetId;
        /**
         * uid is a String but invited_uid below is an int, so the two cannot be compared without
         * converting one of them.
         */
        @SerializedName("uid")
        public String uid;
        @SerializedName("outer_trans_id")
        public int outerTransId;
        /**
         * Refers to TaskAdRule nested below; it is null when the rule key is absent, and then
         * min_amount is not available at all.
         */
        @SerializedName("rule")
        public TaskAdRule rule;
        @SerializedName("invited_uid")
        public int invitedUid;
        @SerializedName("show_countdown")
        public boolean showCountdown;

        private static final long serialVersionUID = -5535406142673932669L;

        public static class TaskAdRule implements HttpMarker {
            @SerializedName("min_amount")
            public int minAmount;

            private static final long serialVersionUID = -3703321646814891306L;
        }
    }

    /**
     * Used only by TaskItem.adOption in this file, even though it is declared beside the top-level
     * fields.
     */
    public static class AdOption implements HttpMarker {
        @SerializedName("ad_type")
        public String adType;
        @SerializedName("pos")
        public String pos;
        @SerializedName("version_limit")
        public VersionLimit versionLimit;

        /**
         * min is a String, so any version comparison must parse it in the reading code; nothing
         * here orders or validates it.
         */
        public static class VersionLimit implements HttpMarker {
            @SerializedName("type")
            public String type;
            @SerializedName("min")
            public String min;
            @SerializedName("ad_id")
            public String adId;
            @SerializedName("ad_type")
            public String adType;

            private static final long serialVersionUID = -7913653129541171623L;
        }

        private static final long serialVersionUID = 3051924350875537138L;
    }

    /**
     * Untyped like InviteGoldWindow.data, so elements come back as generic maps or primitives.
     */
    @SerializedName("bubble")
    public List<?> bubble;

    @SerializedName("sign_in")
    public SignIn signIn;

    /**
     * today_sign_in_day is a String while next_day and SignInDayReward.day are int, so comparing
     * them requires converting one side first.
     */
    public static class SignIn implements HttpMarker {
        @SerializedName("is_pop")
        public int isPop;
        @SerializedName("today_sign_in_day")
        public String todaySignInDay;
        @SerializedName("today_reward_amount_txt")
        public String todayRewardAmountTxt;
        @SerializedName("next_day")
        public int nextDay;
        @SerializedName("data_list")
        public List<SignInDayReward> dataList;
        @SerializedName("tips")
        public String tips;
        @SerializedName("extend_tasks")
        public List<SignInExtendTask> extendTasks;

        private static final long serialVersionUID = -3777865879540491936L;

        /**
         * reward_amount is a String here but an int in ClockSignIn and TaskItem.
         */
        public static class SignInDayReward implements HttpMarker {
            @SerializedName("reward_type")
            public String rewardType;
            @SerializedName("reward_amount")
            public String rewardAmount;
            @SerializedName("day")
            public int day;
            @SerializedName("show_type")
            public String showType;

            private static final long serialVersionUID = 4655062646790484752L;
        }

        /**
         * Repeats part of TaskItem with the same String ad_id and TaskDetail ad_info, but
         * reward_amount is a String here.
         */
        public static class SignInExtendTask implements HttpMarker {
            @SerializedName("task_type")
            public String taskType;
            @SerializedName("task_desc")
            public String taskDesc;
            @SerializedName("reward_type")
            public String rewardType;
            @SerializedName("reward_txt")
            public String rewardTxt;
            @SerializedName("reward_amount")
            public String rewardAmount;
            @SerializedName("expire_time")
            public int expireTime;
            @SerializedName("show_pos")
            public String showPos;
            @SerializedName("ad_id")
            public String adId;
            @SerializedName("ad_info")
            public TaskDetail adInfo;
            @SerializedName("task_record_id")
            public String taskRecordId;

            private static final long serialVersionUID = -2243154217208738718L;
        }
    }
}
