/*
 * Gathers red packet state into one object. Flat values cover coin, status, level, gold egg
 * levels, write time and acceleration; nested configs cover progress display, piggy, dp, a
 * withdrawal button and a window. Fields with @SerializedName bind to the snake_case key given
 * there, and the rest bind by their Java name under the serializer's naming rules. The progress,
 * dp and piggy configs are public fields read directly, and the others go through getters.
 */
package com.albevo.player.v2.repository.redpacket.data;

import com.albevo.player.v2.repository.h5.data.WindowConfig2;
import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

public class RedPacketConfig implements HttpMarker {


    private static final long serialVersionUID = -4012537621245938676L;

    private int coin;
    private int status;
    private String type;
    private String targetUrl;
    private int duration;
    private int level;
    private int nextGoldEggLevel;
    private int previousGoldEggLevel;
    private int writeTime;
    /**
     * The field keeps the "is" prefix while the setter drops it, so setRandomGoldEgg and
     * isRandomGoldEgg act on this one flag read from is_random_gold_egg.
     */
    @com.google.gson.annotations.SerializedName("is_random_gold_egg")
    private boolean isRandomGoldEgg;
    @com.google.gson.annotations.SerializedName("red_package_dot")
    private int redPackageDot;
    /**
     * The Java names differ from their keys here: listen_red_packet_ab fills
     * redPacketSaveModeAbStyle and red_packet_progress fills redPacketSaveMode. Search by key, not
     * by field name, when tracing data. Both fields are public and have no getters.
     */
    @com.google.gson.annotations.SerializedName("listen_red_packet_ab")
    public String redPacketSaveModeAbStyle;
    // 红包信息
    @com.google.gson.annotations.SerializedName("red_packet_progress")
    public RedPacketProgress redPacketSaveMode ;
    @com.google.gson.annotations.SerializedName("window")
    private WindowConfig2 window;

    public void setRandomGoldEgg(boolean randomGoldEgg) {
        isRandomGoldEgg = randomGoldEgg;
    }

    public boolean isRandomGoldEgg() {
        return isRandomGoldEgg;
    }

    /**
     * This field is public, like piggyEntity below, so callers read and replace these nested
     * configs directly; each stays null unless assigned.
     */
    @com.google.gson.annotations.SerializedName("dp")
    public DpConfig dp;


    @com.google.gson.annotations.SerializedName("piggy")
    public PiggyConfig piggyEntity;

    /**
     * This field is private and has both a getter and a setter, unlike the other nested configs,
     * so callers can swap the whole button object after loading.
     */
    @com.google.gson.annotations.SerializedName("withdrawal_button")
    private WithdrawalButton withDrawalButton;

    //加速相关
    @com.google.gson.annotations.SerializedName("accelerate_ratio")
    private float accelerateRatio;
    /**
     * Key and field names diverge in this group: fast_time fills accelerateTimeTotal, used_time
     * fills accelerateUsedTime, and fast_logo fills fastLogo. No bounds are checked here.
     */
    @com.google.gson.annotations.SerializedName("fast_time")
    private int accelerateTimeTotal;
    @com.google.gson.annotations.SerializedName("used_time")
    private int accelerateUsedTime;
    @com.google.gson.annotations.SerializedName("time_accelerate_duration")
    private int timeAccelerateDuration;
    @com.google.gson.annotations.SerializedName("fast_logo")
    private int fastLogo;

    public int getFastLogo() {
        return fastLogo;
    }

    public float getAccelerateRatio() {
        return accelerateRatio;
    }

    public int getAccelerateTimeTotal() {
        return accelerateTimeTotal;
    }

    public int getAccelerateUsedTime() {
        return accelerateUsedTime;
    }

    public int getTimeAccelerateDuration() {
        return timeAccelerateDuration;
    }

    public int getCoin() {
        return coin;
    }

    public int getDuration() {
        return duration;
    }

    public int getLevel() {
        return level;
    }

    public int getNextGoldEggLevel() {
        return nextGoldEggLevel;
    }

    public int getPreviousGoldEggLevel() {
        return previousGoldEggLevel;
    }

    public int getRedPackageDot() {
        return redPackageDot;
    }

    public WindowConfig2 getWindow() {
        return window;
    }

    public int getStatus() {
        return status;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public String getType() {
        return type;
    }

    public WithdrawalButton getWithDrawalButton() {
        return withDrawalButton;
    }

    public int getWriteTime() {
        return writeTime;
    }

    public void setWithDrawalButton(WithdrawalButton withDrawalButton) {
        this.withDrawalButton = withDrawalButton;
    }

    /**
     * A static nested class with public fields only. Coin and coin_limit are separate ints, and
     * nothing keeps coin at or below the limit; package_ui_ab fills the field ui.
     */
    public static class PiggyConfig implements HttpMarker {

        private static final long serialVersionUID = -9159157323152660278L;
        @com.google.gson.annotations.SerializedName("coin")
        public int coin;
        @com.google.gson.annotations.SerializedName("coin_limit")
        public int coinLimit;
        @com.google.gson.annotations.SerializedName("bubble")
        public int bubble;
        @com.google.gson.annotations.SerializedName("bubble_time")
        public int bubbleTime;
        @com.google.gson.annotations.SerializedName("bubble_txt")
        public String bubbleTxt;
        // 小金猪UI样式
        @com.google.gson.annotations.SerializedName("package_ui_ab")
        public String ui;
    }


    /**
     * 红包金币信息
     */
    public static class RedPacketProgress implements HttpMarker {

        private static final long serialVersionUID = -9159157395152660278L;
        /**
         * Both parts are public and stay null if their keys are missing, so readers check each one
         * before use.
         */
        @com.google.gson.annotations.SerializedName("red_packet")
        public ShowCoinConfig showCoin;
        @com.google.gson.annotations.SerializedName("bubble_data")
        public BubbleConfig bubbleData;
    }

    /**
     * redPacketCoin starts at -1 and keeps that value unless another is assigned, which separates
     * an amount never set from a real 0. coinPercentage and status start at 0.
     */
    public static class ShowCoinConfig implements HttpMarker {

        private static final long serialVersionUID = 5232636650312256063L;
        // 金币情况-当前红包金额
        @com.google.gson.annotations.SerializedName("red_packet_coin")
        public int redPacketCoin = -1;
        // 金币情况-当前进度比例
        @com.google.gson.annotations.SerializedName("coin_percentage")
        public int coinPercentage;
        // 状态
        @com.google.gson.annotations.SerializedName("status")
        public int status;
    }

    /**
     * 泡泡彩蛋配置
     */
    public static class BubbleConfig implements HttpMarker {
        private static final long serialVersionUID = -6275247459730058178L;
        // 泡泡总展示天数
        @com.google.gson.annotations.SerializedName("bubble_day")
        public int bubbleDay;

        // 泡泡出现次数
        @com.google.gson.annotations.SerializedName("bubble_times")
        public int bubbleTimes;
        // 每次泡泡出现时间间隔
        @com.google.gson.annotations.SerializedName("bubble_duration")
        public int bubbleDuration;
        // 泡泡文案
        @com.google.gson.annotations.SerializedName("bubble_text")
        public String bubbleText;
    }

    /**
     * use_dp is separate from dp_info, so a config can carry details while useDP is false, or have
     * useDP true with null details; callers need to check both.
     */
    public static class DpConfig implements HttpMarker {

        private static final long serialVersionUID = -9159189323152660278L;
        @com.google.gson.annotations.SerializedName("use_dp")
        public boolean useDP;
        @com.google.gson.annotations.SerializedName("dp_info")
        public DpDetail dpInfo;

        public static class DpDetail implements HttpMarker {

            private static final long serialVersionUID = -9159112323152660278L;
            @com.google.gson.annotations.SerializedName("mid")
            public int mid;
            @com.google.gson.annotations.SerializedName("task_type")
            public String taskType;
            /**
             * reward_min and reward_max are independent ints; nothing here enforces min <= max.
             */
            @com.google.gson.annotations.SerializedName("reward_min")
            public int rewardMin;
            @com.google.gson.annotations.SerializedName("reward_max")
            public int rewardMax;
            @com.google.gson.annotations.SerializedName("jump_time")
            public int jumpTime;
            @com.google.gson.annotations.SerializedName("radio")
            public String radio;
            @com.google.gson.annotations.SerializedName("title")
            public String title;
            @com.google.gson.annotations.SerializedName("fix_coin")
            public int coin;
            /**
             * These three strings start as an empty string rather than null, while radio, task
             * type and title start as null; fix_coin above fills the field coin.
             */
            @com.google.gson.annotations.SerializedName("business_name")
            public String businessName = "";
            @com.google.gson.annotations.SerializedName("over_business_name")
            public String overBusinessName="";
            @com.google.gson.annotations.SerializedName("id")
            public String id="";
        }
    }

    public static class WithdrawalButton implements HttpMarker {

        private static final long serialVersionUID = -7312761899513426980L;
        long expiration;
        @com.google.gson.annotations.SerializedName("is_valid")
        int isValid;
        @com.google.gson.annotations.SerializedName("show_time")
        int showTime;

        public long getExpiration() {
            return expiration;
        }

        public int getShowTime() {
            return showTime;
        }

        public void setShowTime(int showTime) {
            this.showTime = showTime;
        }

        /**
         * Only the exact value 1 counts as valid: is_valid 1 gives true, while 0, 2 or -1 give
         * false.
         */
        public boolean isValid() {
            return isValid == 1;
        }
    }
}
