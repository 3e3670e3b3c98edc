/*
 * Describes a video reward configuration received as JSON: two ad models for the main and the
 * replay video, reward numbers and texts, dialog customization, feed ad settings and display
 * flags. RewardDialogParam nests super-double data, which in turn holds a list of numbered double
 * nodes with their own status. Some fields are looked up by camel-case keys and others by
 * snake-case keys, so each SerializedName has to match the server key exactly.
 */
package com.albevo.player.v2.repository.h5.data;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VideoRewardConfig implements HttpMarker {

    private static final long serialVersionUID = -1985768926867085616L;
    @SerializedName("videoAgainModel")
    public VideoAdModel videoAgainModel;
    @SerializedName("is_use_ad_template")
    public boolean isUseAdTemplate;
    @SerializedName("layoutName")
    public String layoutName;
    @SerializedName("isNewPerson")
    public boolean isNewPerson;
    @SerializedName("customizeParam")
    public RewardDialogParam customizeParam;
    @SerializedName("coinType")
    public String coinType;
    @SerializedName("videoReward")
    public int videoReward;
    @SerializedName("video_again_reward")
    public int videoAgainReward;
    @SerializedName("videoLeaveCount")
    public int videoLeaveCount;
    @SerializedName("convertCoin")
    public String convertCoin;
    @SerializedName("convertMoney")
    public double convertMoney;
    @SerializedName("rewardText")
    public String rewardText;
    @SerializedName("vip_text_show")
    public int vipTextShow;
    /**
     * The Java name differs from its JSON key: doubleButtonModel is read from
     * videoOverWindowModel.
     */
    @SerializedName("videoOverWindowModel")
    public PopupButtons doubleButtonModel;
    @SerializedName("informationFlowAd")
    public InformationFlowAd informationFlowAd;
    @SerializedName("informationFlowAdGroup")
    public InformationFlowAdGroup informationFlowAdGroup;
    @SerializedName("vip_icon_show")
    public int vipIconShow;
    @SerializedName("preload_feed_ad")
    public int preloadFeedAd;
    @SerializedName("flowAdGroupUser")
    public boolean flowAdGroupUser;
    /**
     * Starts at -1 and keeps it when the key is missing, so -1 marks an absent transparency, while
     * 0 can only come from the payload.
     */
    @SerializedName("transparency")
    public int transparency = -1;
    /**
     * The JSON key click_to_ad fills a field named isClickAdOptimize.
     */
    @SerializedName("click_to_ad")
    public boolean isClickAdOptimize;
    @SerializedName("videoModel")
    public VideoAdModel videoModel;
    /**
     * Read from the short key ab.
     */
    @SerializedName("ab")
    public String adAB;

    public static class RewardDialogParam implements HttpMarker {

        private static final long serialVersionUID = 3087624962783243241L;
        @SerializedName("closeTime")
        public int closeTime;
        @SerializedName("closeTimeShow")
        public int closeTimeShow;
        @SerializedName("layoutStyle")
        public String layoutStyle;
        @SerializedName("interstitial")
        public int interstitial;
        @SerializedName("informationFlowMixAd")
        public int informationFlowMixAd;
        @SerializedName("button_text_new")
        public int buttonTextNew;
        @SerializedName("button_mutative_new")
        public int buttonMutativeNew;
        /**
         * Button entries use PopupButtons.ButtonInfo, a type nested in PopupButtons, which is also
         * the type of doubleButtonModel above.
         */
        @SerializedName("button")
        public List<PopupButtons.ButtonInfo> button;
        @SerializedName("super_double")
        public SuperDoubleInfo superDouble;
        @SerializedName("showSecond")
        public long showSecond;

        /**
         * This class and its nested types declare no serialVersionUID, unlike the other HttpMarker
         * types in this file.
         */
        public static class SuperDoubleInfo implements HttpMarker {

            @SerializedName("reward_text")
            public String rewardText;
            @SerializedName("double_type_now")
            public int doubleTypeNow;
            @SerializedName("super_coin")
            public int superCoin;
            @SerializedName("list")
            public DoubleTimesList list;

            public static class DoubleTimesList implements HttpMarker {

                @SerializedName("times_now")
                public int timesNow;
                @SerializedName("times_limit")
                public int timesLimit;
                /**
                 * Without SerializedName, this list is read from the JSON key node.
                 */
                public List<DoubleNode> node;

                /**
                 * Each node holds a times count with its display text, a reward text, a double
                 * type code and a status code.
                 */
                public static class DoubleNode implements HttpMarker {
                    @SerializedName("times")
                    public int times;
                    @SerializedName("times_text")
                    public String timesText;
                    @SerializedName("reward_text")
                    public String rewardText;
                    @SerializedName("double_type")
                    public int doubleType;
                    @SerializedName("status")
                    public int status;
                }
            }
        }
    }

    public static class InformationFlowAd implements HttpMarker {

        private static final long serialVersionUID = -2418833702285471808L;
        @SerializedName("ad_id")
        public String adId;
        /**
         * The field and its key both use the spelling srouce; the key must match the server
         * payload exactly or the value stays null.
         */
        @SerializedName("ad_srouce")
        public String adSrouce;
        @SerializedName("ad_type")
        public String adType;
    }

    public static class InformationFlowAdGroup implements HttpMarker {

        private static final long serialVersionUID = -3412159383737687776L;
        @SerializedName("mid")
        public int mid;
    }

    public static class VideoAdModel implements HttpMarker {

        private static final long serialVersionUID = -2804838331118464077L;
        @SerializedName("ad_group_id")
        public int adGroupId;
        /**
         * The Java name paramExtra is mapped from the key param_ext.
         */
        @SerializedName("param_ext")
        public String paramExtra;

    }
}
