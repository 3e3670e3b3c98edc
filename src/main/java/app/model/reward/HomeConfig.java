/*
 * Gson model for the home-page payload. It gathers the user and VIP info, the sign-in window, two
 * shapes of online reward, and the invite-code, red-envelope, coin-to-balance, welfare and
 * side-task blocks into one object. Each public field is bound to its JSON key by @SerializedName,
 * and a missing key leaves the field null, false or 0. The flag newOnlineRewardEnable tells which
 * of onlineReward and newOnlineReward applies. SignInPageConfig and StoryHomeConfig extend this
 * class, so every key here is also read from their payloads.
 */
package app.model.reward;

import com.albevo.player.v2.repository.h5.data.AdRewardInfo;
import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

import com.google.gson.annotations.SerializedName;

public class HomeConfig implements HttpMarker {
    private static final long serialVersionUID = -8363192964113278391L;

    /**
     * Online-reward state for the new scheme. Its countdown is a long, while OnlineReward keeps an
     * int countdown in seconds, so the two values are not interchangeable.
     */
    public static class NewOnlineReward implements HttpMarker {
        private static final long serialVersionUID = 1652499400965592764L;
        
        @SerializedName("rid")
        public int                                 rid;          /* 激活窗口ID */
        @SerializedName("status")
        public int                                 status;       /* 倒计时状态 */
        @SerializedName("countdown")
        public long                                countdown;    /* 倒计时结束值 */
        @SerializedName("coin")
        public int                                 coin;         /* 翻倍奖励值 */
        @SerializedName("video")
        public boolean                             video;
        @SerializedName("level")
        public int                                 level;        /* 手速等级 */
        /**
         * The annotation, not the field name, binds this field to ad_group_info. The Java name can
         * be renamed freely, but the key string must match the payload.
         */
        @SerializedName("ad_group_info")
        public AdRewardInfo                        adInfoGroup;  /* 翻倍信息 */
        /**
         * Starts as an empty string, so a payload without this key gives "" rather than null. An
         * explicit JSON null still overwrites it with null.
         */
        @SerializedName("business_name")
        public String                              businessName = ""; /* 未开始领奖-标题 */
        @SerializedName("over_business_name")
        public String                              overBusinessName = ""; /* 已结束待领奖-标题 */
    }

    @SerializedName("userInfo")
    public UserInfo                  userInfo;
    @SerializedName("vip_info")
    public VipInfo                   vipInfo;
    /**
     * Despite its Java name, this field is filled from the window_info key.
     */
    @SerializedName("window_info")
    public SignInWindow              signInHorizontal;
    @SerializedName("vip_entrance_h5")
    public String                    vipEntranceH5;
    @SerializedName("new_online_reward_enable")
    public boolean                   newOnlineRewardEnable; /* 是否支持新在线领奖方案 - true: 支持新方案 false: 支持老方案 */
    @SerializedName("online_reward")
    public OnlineReward              onlineReward;
    @SerializedName("new_online_reward")
    public NewOnlineReward           newOnlineReward;
    @SerializedName("fill_invite_code")
    public FillInviteCode            fillInviteCode;
    @SerializedName("red_envelope_rain")
    public RedEnvelopeRain           redEnvelopeRain;
    @SerializedName("feedback_text")
    public String                    feedbackText;
    @SerializedName("feedback_link")
    public String                    feedbackLink;
    @SerializedName("coin_to_balance_info")
    public CoinBalanceInfo           coin2BalanceInfo;
    @SerializedName("my_welfare_tourist")
    public WelfareTourist            myWelfareTourist;
    /**
     * Same StoryAndGameTask shape that SignInPageConfig lists under storyAndGame; here it is a
     * single side task.
     */
    @SerializedName("side_task")
    public StoryAndGameTask          sideTask;

    /**
     * Has no annotation, so it is read only if a key with its own field name appears; otherwise it
     * stays false. Nothing in this class sets it.
     */
    public boolean                   hasParseSignInHorizontal;

    /**
     * Unlike the other nested blocks, this one does not implement HttpMarker. Its validity flag is
     * an int, while status and level are strings.
     */
    public static class VipInfo {
        @SerializedName("status")
        public String status;
        @SerializedName("effective_time")
        public long effectiveTime;
        @SerializedName("expire_time")
        public long expireTime;
        @SerializedName("level")
        public String level;
        @SerializedName("is_valid")
        public int isValid;
        @SerializedName("jump_url")
        public String jumpUrl;
    }

    public static class OnlineReward implements HttpMarker {
        private static final long serialVersionUID = 1652499400965592764L;

        @SerializedName("status")
        public int                status;                    /* 倒计时状态 */
        @SerializedName("countdown")
        public int                countdown;                 /* 倒计时结束时间，单位秒 */
        @SerializedName("coin")
        public int                coin;                      /* 金币数量 */
        @SerializedName("video_coin")
        public int                videoCoin;                 /* 激励视频奖励金币数量 */
    }
    
    public static class FillInviteCode implements HttpMarker {
        private static final long serialVersionUID = 1781597269794806422L;

        @SerializedName("is_show")
        public boolean            isShow;     /* 是否可以点击填写条 */
        @SerializedName("txt")
        public String             txt;        /* 填写条文案 */
    }

    public static class RedEnvelopeRain implements HttpMarker {
        private static final long serialVersionUID = -5862863993585195388L;

        @SerializedName("valid")
        public boolean            valid;
    }

    /**
     * The amounts in this block arrive already computed. This class does no arithmetic among
     * coinNow, coinCanChange, coinAfterChange and ratio, so nothing here keeps them consistent.
     */
    public static class CoinBalanceInfo implements HttpMarker {
        @SerializedName("coin_now")
        public int                coinNow;               /* 当前剩余金币 */
        @SerializedName("balance_now")
        public int                balanceNow;            /* 当前剩余人民币 */
        @SerializedName("coin_can_change")
        public int                coinCanChange;         /* 可以转换的金币 */
        @SerializedName("coin_after_change")
        public int                coinAfterChange;       /* 转换后的金币剩余值 */
        @SerializedName("balance_after_change")
        public int                balanceAfterChange;    /* 转换后的人民币剩余值 */
        @SerializedName("ratio")
        public int                ratio;                 /* 兑换比例，多少金币兑换一分钱 */
        @SerializedName("coin_change_limit")
        public int                coinChangeLimit;       /* 一次性最多兑换几个金币 */
        @SerializedName("is_vip")
        public int                isVip;                 /* 是否是vip */
        @SerializedName("coin_text")
        public String             coinText;
        @SerializedName("window")
        public int                window;                /* 0 - 否，1-是 */
    }

    public static class WelfareTourist implements HttpMarker {
        private static final long serialVersionUID = 4008297967585312002L;

        @SerializedName("button_text")
        public String buttonText;                   /* 福利 button 文案 */
    }
}
