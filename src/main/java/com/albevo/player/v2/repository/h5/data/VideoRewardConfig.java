package com.albevo.player.v2.repository.h5.data;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

import json.JsonKey;

import java.util.List;

/**
 * Several JSON keys differ from their field names, so the key string, not the field name, is what
 * gets matched.
 */
public class VideoRewardConfig implements HttpMarker {

    private static final long serialVersionUID = -1985768926867085616L;
    @JsonKey("videoAgainModel")
    public VideoAdModel videoAgainModel;
    @JsonKey("is_use_ad_template")
    public boolean isUseAdTemplate;
    @JsonKey("layoutName")
    public String layoutName;
    @JsonKey("isNewPerson")
    public boolean isNewPerson;
    @JsonKey("customizeParam")
    public RewardDialogParam customizeParam;
    @JsonKey("coinType")
    public String coinType;
    @JsonKey("videoReward")
    public int videoReward;
    @JsonKey("video_again_reward")
    public int videoAgainReward;
    @JsonKey("videoLeaveCount")
    public int videoLeaveCount;
    @JsonKey("convertCoin")
    public String convertCoin;
    /**
     * convertCoin is text while convertMoney is a double.
     */
    @JsonKey("convertMoney")
    public double convertMoney;
    @JsonKey("rewardText")
    public String rewardText;
    @JsonKey("vip_text_show")
    public int vipTextShow;
    /**
     * Key videoOverWindowModel maps to doubleButtonModel.
     */
    @JsonKey("videoOverWindowModel")
    public PopupButtons doubleButtonModel;
    @JsonKey("informationFlowAd")
    public InformationFlowAd informationFlowAd;
    @JsonKey("informationFlowAdGroup")
    public InformationFlowAdGroup informationFlowAdGroup;
    @JsonKey("vip_icon_show")
    public int vipIconShow;
    @JsonKey("preload_feed_ad")
    public int preloadFeedAd;
    @JsonKey("flowAdGroupUser")
    public boolean flowAdGroupUser;
    /**
     * Initialised to -1 instead of the int default 0.
     */
    @JsonKey("transparency")
    public int transparency = -1;
    /**
     * Key click_to_ad maps to isClickAdOptimize.
     */
    @JsonKey("click_to_ad")
    public boolean isClickAdOptimize;
    @JsonKey("videoModel")
    public VideoAdModel videoModel;
    /**
     * Key ab maps to adAB.
     */
    @JsonKey("ab")
    public String adAB;

    public static class RewardDialogParam implements HttpMarker {

        private static final long serialVersionUID = 3087624962783243241L;
        @JsonKey("closeTime")
        public int closeTime;
        @JsonKey("closeTimeShow")
        public int closeTimeShow;
        @JsonKey("layoutStyle")
        public String layoutStyle;
        @JsonKey("interstitial")
        public int interstitial;
        @JsonKey("informationFlowMixAd")
        public int informationFlowMixAd;
        @JsonKey("button_text_new")
        public int buttonTextNew;
        @JsonKey("button_mutative_new")
        public int buttonMutativeNew;
        /**
         * Button entries reuse PopupButtons.ButtonInfo.
         */
        @JsonKey("button")
        public List<PopupButtons.ButtonInfo> button;
        @JsonKey("super_double")
        public SuperDoubleInfo superDouble;
        @JsonKey("showSecond")
        public long showSecond;

        public static class SuperDoubleInfo implements HttpMarker {

            @JsonKey("reward_text")
            public String rewardText;
            @JsonKey("double_type_now")
            public int doubleTypeNow;
            @JsonKey("super_coin")
            public int superCoin;
            @JsonKey("list")
            public DoubleTimesList list;

            public static class DoubleTimesList implements HttpMarker {

                @JsonKey("times_now")
                public int timesNow;
                @JsonKey("times_limit")
                public int timesLimit;
                /**
                 * node has no JsonKey, unlike every other field in this class.
                 */
                public List<DoubleNode> node;

                public static class DoubleNode implements HttpMarker {
                    @JsonKey("times")
                    public int times;
                    @JsonKey("times_text")
                    public String timesText;
                    @JsonKey("reward_text")
                    public String rewardText;
                    @JsonKey("double_type")
                    public int doubleType;
                    @JsonKey("status")
                    public int status;
                }
            }
        }
    }

    public static class InformationFlowAd implements HttpMarker {

        private static final long serialVersionUID = -2418833702285471808L;
        @JsonKey("ad_id")
        public String adId;
        /**
         * Key and field both use the spelling ad_srouce and adSrouce, so keep them as written.
         */
        @JsonKey("ad_srouce")
        public String adSrouce;
        @JsonKey("ad_type")
        public String adType;
    }

    public static class InformationFlowAdGroup implements HttpMarker {

        private static final long serialVersionUID = -3412159383737687776L;
        @JsonKey("mid")
        public int mid;
    }

    /**
     * Used by both videoModel and videoAgainModel. param_ext maps to paramExtra.
     */
    public static class VideoAdModel implements HttpMarker {

        private static final long serialVersionUID = -2804838331118464077L;
        @JsonKey("ad_group_id")
        public int adGroupId;
        @JsonKey("param_ext")
        public String paramExtra;

    }
}
