package com.albevo.player.v2.repository.redpacket.data;

import com.albevo.player.v2.repository.h5.data.WindowConfig2;
import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

/**
 * A mix of getter-backed private fields and public fields with no accessors. The public ones can
 * be reassigned by any caller.
 */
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
    @m2.c_2("is_random_gold_egg")
    private boolean isRandomGoldEgg;
    @m2.c_2("red_package_dot")
    private int redPackageDot;
    @m2.c_2("listen_red_packet_ab")
    public String redPacketSaveModeAbStyle;
    // 红包信息
    @m2.c_2("red_packet_progress")
    public RedPacketProgress redPacketSaveMode ;
    @m2.c_2("window")
    private WindowConfig2 window;

    public void setRandomGoldEgg(boolean randomGoldEgg) {
        isRandomGoldEgg = randomGoldEgg;
    }

    public boolean isRandomGoldEgg() {
        return isRandomGoldEgg;
    }

    @m2.c_2("dp")
    public DpConfig dp;


    @m2.c_2("piggy")
    public PiggyConfig piggyEntity;

    @m2.c_2("withdrawal_button")
    private WithdrawalButton withDrawalButton;

    //加速相关
    @m2.c_2("accelerate_ratio")
    private float accelerateRatio;
    @m2.c_2("fast_time")
    private int accelerateTimeTotal;
    @m2.c_2("used_time")
    private int accelerateUsedTime;
    @m2.c_2("time_accelerate_duration")
    private int timeAccelerateDuration;
    @m2.c_2("fast_logo")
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

    /**
     * This is the only outside way to replace the button, and passing null clears it.
     */
    public void setWithDrawalButton(WithdrawalButton withDrawalButton) {
        this.withDrawalButton = withDrawalButton;
    }

    public static class PiggyConfig implements HttpMarker {

        private static final long serialVersionUID = -9159157323152660278L;
        @m2.c_2("coin")
        public int coin;
        @m2.c_2("coin_limit")
        public int coinLimit;
        @m2.c_2("bubble")
        public int bubble;
        @m2.c_2("bubble_time")
        public int bubbleTime;
        @m2.c_2("bubble_txt")
        public String bubbleTxt;
        // 小金猪UI样式
        @m2.c_2("package_ui_ab")
        public String ui;
    }


    /**
     * 红包金币信息
     */
    public static class RedPacketProgress implements HttpMarker {

        private static final long serialVersionUID = -9159157395152660278L;
        @m2.c_2("red_packet")
        public ShowCoinConfig showCoin;
        @m2.c_2("bubble_data")
        public BubbleConfig bubbleData;
    }

    public static class ShowCoinConfig implements HttpMarker {

        private static final long serialVersionUID = 5232636650312256063L;
        // 金币情况-当前红包金额
        @m2.c_2("red_packet_coin")
        public int redPacketCoin = -1;
        // 金币情况-当前进度比例
        @m2.c_2("coin_percentage")
        public int coinPercentage;
        // 状态
        @m2.c_2("status")
        public int status;
    }

    /**
     * 泡泡彩蛋配置
     */
    public static class BubbleConfig implements HttpMarker {
        private static final long serialVersionUID = -6275247459730058178L;
        // 泡泡总展示天数
        @m2.c_2("bubble_day")
        public int bubbleDay;

        // 泡泡出现次数
        @m2.c_2("bubble_times")
        public int bubbleTimes;
        // 每次泡泡出现时间间隔
        @m2.c_2("bubble_duration")
        public int bubbleDuration;
        // 泡泡文案
        @m2.c_2("bubble_text")
        public String bubbleText;
    }

    public static class DpConfig implements HttpMarker {

        private static final long serialVersionUID = -9159189323152660278L;
        @m2.c_2("use_dp")
        public boolean useDP;
        @m2.c_2("dp_info")
        public DpDetail dpInfo;

        public static class DpDetail implements HttpMarker {

            private static final long serialVersionUID = -9159112323152660278L;
            @m2.c_2("mid")
            public int mid;
            @m2.c_2("task_type")
            public String taskType;
            /**
             * Nothing here enforces rewardMin ≤ rewardMax, so callers picking a value in the range
             * must not assume that order.
             */
            @m2.c_2("reward_min")
            public int rewardMin;
            @m2.c_2("reward_max")
            public int rewardMax;
            @m2.c_2("jump_time")
            public int jumpTime;
            @m2.c_2("radio")
            public String radio;
            @m2.c_2("title")
            public String title;
            @m2.c_2("fix_coin")
            public int coin;
            /**
             * These strings start as empty text rather than null, so reading them is null-safe
             * unless null is assigned explicitly.
             */
            @m2.c_2("business_name")
            public String businessName = "";
            @m2.c_2("over_business_name")
            public String overBusinessName="";
            @m2.c_2("id")
            public String id="";
        }
    }

    public static class WithdrawalButton implements HttpMarker {

        private static final long serialVersionUID = -7312761899513426980L;
        /**
         * Unlike the other two fields, this one has no annotation and is package-private.
         */
        long expiration;
        @m2.c_2("is_valid")
        int isValid;
        @m2.c_2("show_time")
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
         * Only exactly 1 counts as valid. 0, 2 and -1 all return false.
         */
        public boolean isValid() {
            return isValid == 1;
        }
    }
}
