package com.albevo.player.v2.repository.h5.data;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;
import java.util.List;
import json.JsonKey;

public class ActivityConfig implements HttpMarker {
    /**
     * Keep this value fixed; changing it makes instances serialized under the old value
     * unreadable.
     */
    private static final long serialVersionUID = 3788974373722065620L;

    @JsonKey("tag_ab_mode")
    public String tagAbMode;
    @JsonKey("wallet_ab_mode")
    public String walletAbMode;
    @JsonKey("reward_module_ab")
    public String rewardModuleAb;
    @JsonKey("small_red_envelope_ab")
    public String smallRedEnvelopeAb;
    /**
     * Read as a long, unlike the int coin counts elsewhere in this class.
     */
    @JsonKey("coin_exchange_balance")
    public long coinExchangeBalance;
    /**
     * Numeric flag kept as an int; an absent key leaves it at 0.
     */
    @JsonKey("is_refresh_ad")
    public int isRefreshAd;
    @JsonKey("show_total_coin")
    public int showTotalCoin;
    @JsonKey("red_envelope_rain")
    public RedEnvelopeRain redEnvelopeRain;

    public static class RedEnvelopeRain implements HttpMarker {
        @JsonKey("valid")
        public boolean valid;

        private static final long serialVersionUID = -1814394097136678926L;
    }

    @JsonKey("user_info")
    public UserInfo userInfo;

    /**
     * Coin and balance amounts here are strings exactly as sent. Parse them before comparing or
     * adding, and expect null for any key that was not sent.
     */
    public static class UserInfo implements HttpMarker {
        @JsonKey("coin_total")
        public String coinTotal;
        @JsonKey("coin_amount")
        public String coinAmount;
        @JsonKey("coin_freezing")
        public String coinFreezing;
        @JsonKey("coin_available")
        public String coinAvailable;
        @JsonKey("coin_convertible")
        public String coinConvertible;
        @JsonKey("balance_total")
        public String balanceTotal;
        @JsonKey("balance_amount")
        public String balanceAmount;
        @JsonKey("balance_withdrawable")
        public String balanceWithdrawable;
        @JsonKey("balance_freezing")
        public String balanceFreezing;
        @JsonKey("balance_available")
        public String balanceAvailable;
        @JsonKey("invite_code")
        public String inviteCode;
        @JsonKey("nickname")
        public String nickname;
        @JsonKey("avatar_small")
        public String avatarSmall;
        @JsonKey("signature")
        public String signature;
        @JsonKey("gender")
        public String gender;
        /**
         * Defaults to 0 when the key is absent, so 0 cannot tell "not sent" from a real value.
         */
        @JsonKey("age")
        public int age;
        @JsonKey("birthday")
        public String birthday;
        @JsonKey("city")
        public String city;
        @JsonKey("fission_level")
        public int fissionLevel;
        @JsonKey("fission_level_desc")
        public String fissionLevelDesc;
        @JsonKey("register_time")
        public String registerTime;

        private static final long serialVersionUID = 438793303031557753L;
    }

    @JsonKey("visitor_info")
    public VisitorInfo visitorInfo;

    public static class VisitorInfo implements HttpMarker {
        @JsonKey("visitor_money")
        public String visitorMoney;
        @JsonKey("visitor_coin")
        public String visitorCoin;
        @JsonKey("show_tips")
        public String showTips;

        private static final long serialVersionUID = 7333849852622806770L;
    }

    @JsonKey("clock_sign_in_app")
    public ClockSignIn clockSignInApp;

    /**
     * ClockSignInApp extends this type, so any field added here also appears there.
     */
    public static class ClockSignIn implements HttpMarker {
        @JsonKey("enable_sign_in")
        public int enableSignIn;
        @JsonKey("next_sign_in_time")
        public int nextSignInTime;
        @JsonKey("reward_type")
        public String rewardType;
        /**
         * An int here, while SignInDayReward and SignInExtendTask carry reward_amount as a String.
         */
        @JsonKey("reward_amount")
        public int rewardAmount;
        @JsonKey("count_down")
        public int countDown;
        @JsonKey("hundredfold_box_status")
        public int hundredfoldBoxStatus;
        @JsonKey("hundredfold_box_remaining_days")
        public int hundredfoldBoxRemainingDays;

        private static final long serialVersionUID = -8412732796169634621L;
    }

    @JsonKey("invite_reward_amount")
    public int inviteRewardAmount;

    @JsonKey("low_activity")
    public LowActivity lowActivity;

    public static class LowActivity implements HttpMarker {
        @JsonKey("valid")
        public boolean valid;
        @JsonKey("coin")
        public int coin;

        private static final long serialVersionUID = 8554566144047790881L;
    }

    @JsonKey("offline_income")
    public OfflineIncome offlineIncome;

    public static class OfflineIncome implements HttpMarker {
        @JsonKey("is_pop")
        public int isPop;

        private static final long serialVersionUID = 1895744396155584351L;
    }

    @JsonKey("online_reward")
    public OnlineReward onlineReward;

    @JsonKey("invite_window")
    public InviteWindow inviteWindow;

    public static class InviteWindow implements HttpMarker {
        @JsonKey("invite_user")
        public InviteUser inviteUser;
        /**
         * An int flag, whereas RedEnvelopeRain and LowActivity carry "valid" as a boolean.
         */
        @JsonKey("valid")
        public int valid;

        public static class InviteUser implements HttpMarker {
            @JsonKey("nickname")
            public String nickname;
            @JsonKey("avatar_small")
            public String avatarSmall;

            private static final long serialVersionUID = -7874804784956511977L;
        }

        private static final long serialVersionUID = -1374822756856321701L;
    }

    /**
     * Bound to the "banner" key even though the field is named bannerX.
     */
    @JsonKey("banner")
    public List<Banner2> bannerX;

    public static class Banner2 implements HttpMarker {
        @JsonKey("img")
        public String img;
        @JsonKey("link_type")
        public int linkType;
        @JsonKey("url")
        public String url;
        @JsonKey("button_link")
        public String buttonLink;
        @JsonKey("banner_type")
        public String bannerType;
        @JsonKey("task_type")
        public String taskType;
        /**
         * An int here but a String in StoryGameItem, Tile and TaskItem; the same key has no single
         * type across this class.
         */
        @JsonKey("task_id")
        public int taskId;
        @JsonKey("disclaimer")
        public boolean disclaimer;
        @JsonKey("third_part_name")
        public String thirdPartName;

        private static final long serialVersionUID = 8566468961648941512L;
    }

    @JsonKey("invite_gold_window")
    public InviteGoldWindow inviteGoldWindow;

    public static class InviteGoldWindow implements HttpMarker {
        /**
         * The element type is left open; callers must check each element's type before casting.
         */
        @JsonKey("data")
        public List<?> data;
        @JsonKey("valid")
        public int valid;

        private static final long serialVersionUID = 2855474211379117547L;
    }

    @JsonKey("remind_fill_invite_code_window")
    public RemindFillInviteCodeWindow remindFillInviteCodeWindow;

    public static class RemindFillInviteCodeWindow implements HttpMarker {
        /**
         * The element type is left open, as with InviteGoldWindow.data.
         */
        @JsonKey("data")
        public List<?> data;
        @JsonKey("valid")
        public int valid;

        private static final long serialVersionUID = -4697446300425534144L;
    }

    @JsonKey("story_game_list")
    public List<StoryGameItem> storyGameList;

    public static class StoryGameItem implements HttpMarker {
        @JsonKey("task_type")
        public String taskType;

        @JsonKey("task_id")
        public String taskId;

        @JsonKey("task_title")
        public String taskTitle;

        @JsonKey("task_desc")
        public String taskDesc;

        @JsonKey("status")
        public int status;

        @JsonKey("task_value")
        public int taskValue;

        @JsonKey("target_value")
        public int targetValue;

        @JsonKey("task_cover")
        public String taskCover;

        @JsonKey("reward_type")
        public String rewardType;

        @JsonKey("reward_amount")
        public int rewardAmount;

        @JsonKey("reward_txt")
        public String rewardTxt;

        @JsonKey("reward_ad_id")
        public String rewardAdId;

        @JsonKey("tip")
        public String tip;

        /**
         * A long here but a String in TaskItem.
         */
        @JsonKey("ad_id")
        public long adId;

        @JsonKey("ad_info_group")
        public AdRewardInfo adInfoGroup;

        @JsonKey("disclaimer")
        public boolean disclaimer;

        @JsonKey("third_part_name")
        public String thirdPartName;

        @JsonKey("button_link")
        public String buttonLink;

        @JsonKey("link_type")
        public int linkType;

        @JsonKey("button_txt")
        public String buttonTxt;

        /**
         * Bound to "time_limit"; the Seconds suffix exists only in the field name.
         */
        @JsonKey("time_limit")
        public long timeLimitSeconds;

        /**
         * Boxed so that an absent key stays null and can be told apart from 0.
         */
        @JsonKey("sdw_dl")
        public Integer sdwDl;

        @JsonKey("sdw_simple")
        public String sdwSimple;

        @JsonKey("advert_id")
        public int advertId;

        @JsonKey("feed_ad_id")
        public String feedAdId;

        @JsonKey("banner_type")
        public String bannerType;

        @JsonKey("task_url")
        public String taskUrl;

        @JsonKey("task_record_id")
        public String taskRecordId;

        @JsonKey("game_id")
        public String gameId;

        /**
         * Both row and column default to 0 when absent, so 0 also stands for "not sent".
         */
        @JsonKey("row")
        public int row;

        @JsonKey("column")
        public int column;

        private static final long serialVersionUID = -911929658510557210L;
    }

    @JsonKey("show_task_list")
    public int showTaskList;

    @JsonKey("task_tab_list")
    public List<TaskTab> taskTabList;

    public static class TaskTab implements HttpMarker {
        @JsonKey("tab_img")
        public String tabImg;
        @JsonKey("tab_type")
        public int tabType;
        @JsonKey("tab_desc")
        public String tabDesc;

        private static final long serialVersionUID = -6746608322852011848L;
    }

    @JsonKey("tiles")
    public List<Tile> tiles;

    public static class Tile implements HttpMarker {
        @JsonKey("img")
        public String img;
        @JsonKey("link_type")
        public int linkType;
        @JsonKey("url")
        public String url;
        @JsonKey("button_link")
        public String buttonLink;
        @JsonKey("banner_type")
        public String bannerType;
        @JsonKey("task_type")
        public String taskType;
        @JsonKey("task_id")
        public String taskId;
        @JsonKey("disclaimer")
        public boolean disclaimer;
        @JsonKey("third_part_name")
        public String thirdPartName;
        @JsonKey("feed_ad_id")
        public String feedAdId;
        @JsonKey("reward_ad_id")
        public String rewardAdId;
        @JsonKey("game_id")
        public String gameId;
        /**
         * Bound to "ad_group_id" and boxed so that an absent key stays null. bxmAdId below binds
         * "ad_id" as a String.
         */
        @JsonKey("ad_group_id")
        public Integer bxmAdGroupId;
        @JsonKey("ad_id")
        public String bxmAdId;
        @JsonKey("sdw_dl")
        public Integer sdwDl;
        @JsonKey("sdw_simple")
        public String sdwSimple;
        @JsonKey("back_mode")
        public String backMode;

        private static final long serialVersionUID = -8278850434712383995L;
    }

    @JsonKey("task_list")
    public List<TaskItem> taskList;

    public static class TaskItem implements HttpMarker {
        /**
         * Uses the same tab_type key as TaskTab.tabType; both are ints.
         */
        @JsonKey("tab_type")
        public int tabType;
        @JsonKey("tab_img")
        public String tabImg;
        @JsonKey("task_type")
        public String taskType;
        @JsonKey("sub_type")
        public String subType;
        @JsonKey("task_id")
        public String taskId;
        @JsonKey("task_record_id")
        public String taskRecordId;
        @JsonKey("task_desc")
        public String taskDesc;
        @JsonKey("task_value")
        public int taskValue;
        @JsonKey("target_value")
        public int targetValue;
        @JsonKey("status")
        public int status;
        @JsonKey("expire_time")
        public int expireTime;
        @JsonKey("reward_type")
        public String rewardType;
        @JsonKey("reward_amount")
        public int rewardAmount;
        @JsonKey("reward_txt")
        public String rewardTxt;
        @JsonKey("ad_id")
        public String adId;
        @JsonKey("ad_info")
        public TaskDetail adInfo;
        @JsonKey("disclaimer")
        public boolean disclaimer;
        @JsonKey("third_part_name")
        public String thirdPartName;
        @JsonKey("button_link")
        public String buttonLink;
        @JsonKey("link_type")
        public int linkType;
        @JsonKey("button_txt")
        public String buttonTxt;
        @JsonKey("sort")
        public int sort;
        @JsonKey("db")
        public boolean db;
        @JsonKey("title")
        public String title;
        @JsonKey("icon")
        public String icon;
        @JsonKey("advert_id")
        public int advertId;
        @JsonKey("ad_option")
        public AdOption adOption;
        @JsonKey("feed_ad_id")
        public String feedAdId;
        @JsonKey("banner_type")
        public String bannerType;
        @JsonKey("reward_ad_id")
        public String rewardAdId;
        @JsonKey("start_time")
        public int startTime;
        @JsonKey("game_id")
        public String gameId;
        @JsonKey("show_reward_amount")
        public int showRewardAmount;
        @JsonKey("show_reward_type")
        public String showRewardType;
        @JsonKey("init_task")
        public boolean initTask;
        @JsonKey("ad_group_id")
        public Integer bxmAdGroupId;
        @JsonKey("sdw_dl")
        public Integer sdwDl;
        @JsonKey("sdw_simple")
        public String sdwSimple;
        @JsonKey("back_mode")
        public String backMode;
        @JsonKey("target_id")
        public String targetId;
        @JsonKey("uid")
        public String uid;
        @JsonKey("outer_trans_id")
        public int outerTransId;
        @JsonKey("rule")
        public TaskAdRule rule;
        /**
         * An int here, while InviteUserInfo binds invite_uid as a String.
         */
        @JsonKey("invited_uid")
        public int invitedUid;
        @JsonKey("show_countdown")
        public boolean showCountdown;

        private static final long serialVersionUID = -5535406142673932669L;

        public static class TaskAdRule implements HttpMarker {
            @JsonKey("min_amount")
            public int minAmount;

            private static final long serialVersionUID = -3703321646814891306L;
        }
    }

    /**
     * Declared at the ActivityConfig level rather than inside TaskItem; TaskItem.adOption refers
     * to it.
     */
    public static class AdOption implements HttpMarker {
        @JsonKey("ad_type")
        public String adType;
        @JsonKey("pos")
        public String pos;
        @JsonKey("version_limit")
        public VersionLimit versionLimit;

        public static class VersionLimit implements HttpMarker {
            @JsonKey("type")
            public String type;
            @JsonKey("min")
            public String min;
            @JsonKey("ad_id")
            public String adId;
            @JsonKey("ad_type")
            public String adType;

            private static final long serialVersionUID = -7913653129541171623L;
        }

        private static final long serialVersionUID = 3051924350875537138L;
    }

    /**
     * The element type is left open, as with the window data lists.
     */
    @JsonKey("bubble")
    public List<?> bubble;

    @JsonKey("sign_in")
    public SignIn signIn;

    /**
     * isPop is an int flag and is 0 when absent.
     */
    public static class SignIn implements HttpMarker {
        @JsonKey("is_pop")
        public int isPop;
        @JsonKey("today_sign_in_day")
        public String todaySignInDay;
        @JsonKey("today_reward_amount_txt")
        public String todayRewardAmountTxt;
        @JsonKey("next_day")
        public int nextDay;
        @JsonKey("data_list")
        public List<SignInDayReward> dataList;
        @JsonKey("tips")
        public String tips;
        @JsonKey("extend_tasks")
        public List<SignInExtendTask> extendTasks;

        private static final long serialVersionUID = -3777865879540491936L;

        public static class SignInDayReward implements HttpMarker {
            @JsonKey("reward_type")
            public String rewardType;
            /**
             * A String here but an int in ClockSignIn.rewardAmount.
             */
            @JsonKey("reward_amount")
            public String rewardAmount;
            @JsonKey("day")
            public int day;
            @JsonKey("show_type")
            public String showType;

            private static final long serialVersionUID = 4655062646790484752L;
        }

        public static class SignInExtendTask implements HttpMarker {
            @JsonKey("task_type")
            public String taskType;
            @JsonKey("task_desc")
            public String taskDesc;
            @JsonKey("reward_type")
            public String rewardType;
            @JsonKey("reward_txt")
            public String rewardTxt;
            @JsonKey("reward_amount")
            public String rewardAmount;
            @JsonKey("expire_time")
            public int expireTime;
            @JsonKey("show_pos")
            public String showPos;
            @JsonKey("ad_id")
            public String adId;
            @JsonKey("ad_info")
            public TaskDetail adInfo;
            @JsonKey("task_record_id")
            public String taskRecordId;

            private static final long serialVersionUID = -2243154217208738718L;
        }
    }
}
