/*
 * Holds a window configuration parsed by Gson, with three optional nested windows: SpecialWindow,
 * MusicStyleWindow and WithdrawalWindow. Gson writes private and package-private fields by
 * reflection, so access modifiers only limit what other Java code can touch. Fields without
 * @SerializedName take their JSON key from the field name, subject to the naming policy of the
 * Gson instance in use. Most top-level values have getters only and stay as parsed, while the
 * three nested windows can be swapped through setters.
 */
package com.albevo.player.v2.repository.h5.data;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;
import com.google.gson.annotations.SerializedName;
import com.albevo.player.v2.repository.h5.data.VideoRewardConfig.VideoAdModel;

public class WindowConfig2 implements HttpMarker {
    private static final long serialVersionUID = 5240523752524324893L;

    /**
     * Null when special_window is absent, as with the other two window fields.
     */
    @SerializedName("special_window")
    private SpecialWindow specialWindow;
    /**
     * The lessen_style_window key fills the field named musicStyleWindow, so renaming the field
     * leaves parsing unchanged, while changing the annotation does not.
     */
    @SerializedName("lessen_style_window")
    private MusicStyleWindow musicStyleWindow;
    @SerializedName(value = "withdrawal_window")
    private WithdrawalWindow withdrawalWindow;
    /**
     * These seven fields have no annotation, so their keys come from the field names. For example,
     * the key is dailyTimes rather than daily_times, unless the Gson instance applies a naming
     * policy.
     */
    private int coin;
    private int sort;
    private int dailyTimes;
    private int expireTime;
    private String windowType;
    private String windowDesc;
    private String txt;
    /**
     * The same business_name key also appears inside MusicStyleWindow; the two values are read
     * independently and need not match.
     */
    @SerializedName("business_name")
    public String businessName;

    public int getCoin() {
        return coin;
    }

    public int getDailyTimes() {
        return dailyTimes;
    }

    public int getExpireTime() {
        return expireTime;
    }

    public MusicStyleWindow getMusicStyleWindow() {
        return musicStyleWindow;
    }

    public SpecialWindow getSpecialWindow() {
        return specialWindow;
    }

    public WithdrawalWindow getWithdrawalWindow() {
        return withdrawalWindow;
    }

    public int getSort() {
        return sort;
    }

    public String getTxt() {
        return txt;
    }

    public String getWindowDesc() {
        return windowDesc;
    }

    public String getWindowType() {
        return windowType;
    }

    /**
     * Only the three nested windows can be replaced after parsing. Passing null removes a window,
     * and its getter then returns null.
     */
    public void setMusicStyleWindow(MusicStyleWindow musicStyleWindow) {
        this.musicStyleWindow = musicStyleWindow;
    }

    public void setSpecialWindow(SpecialWindow specialWindow) {
        this.specialWindow = specialWindow;
    }

    public void setWithdrawalWindow(WithdrawalWindow withdrawalWindow) {
        this.withdrawalWindow = withdrawalWindow;
    }

    /**
     * Fields are package-private with getters and no setters, so only parsing or code in this
     * package sets them. Only button_txt and button_link are annotated; desc, remark, title, type
     * and isValid use their field names as keys.
     */
    public static class SpecialWindow implements HttpMarker {

        @SerializedName("button_txt")
        String buttonTxt;
        @SerializedName("button_link")
        String buttonLink;
        String desc;
        String remark;
        String title;
        String type;

        /**
         * An int, so the isValid key must hold a number; getIsValid returns 0 when the key is
         * absent.
         */
        int isValid;

        private static final long serialVersionUID = -4957765572409422917L;

        public String getButtonLink() {
            return buttonLink;
        }

        public String getButtonTxt() {
            return buttonTxt;
        }

        public String getDesc() {
            return desc;
        }

        public int getIsValid() {
            return isValid;
        }

        public String getRemark() {
            return remark;
        }

        public String getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }
    }

    /**
     * Public fields with no accessors. coin has no annotation, so its key is coin, while ad_info
     * fills adGroupEntity with the VideoAdModel type imported from VideoRewardConfig.
     */
    public static class MusicStyleWindow implements HttpMarker {
        private static final long serialVersionUID = -4958995572409422917L;

        @SerializedName("business_name")
        public String businessName;
        /**
         * Both countdowns are int and read 0 when their keys are absent.
         */
        @SerializedName("close_countdown")
        public int closeCountdown;
        @SerializedName("click_close_countdown")
        public int clickCloseCountdown;
        @SerializedName("dp_toast_text")
        public String dpToastText;
        @SerializedName("dp_toast_text2")
        public String dpToastText2;
        public int coin;
        @SerializedName("over_business_name")
        public String overBusinessName;
        @SerializedName("tid")
        public int tid;
        @SerializedName("button_text")
        public String buttonText;
        @SerializedName("ad_type")
        public String adType;
        @SerializedName("ad_info")
        public VideoAdModel adGroupEntity;
    }

    /**
     * Unlike the sibling windows, it has setters for most fields, so code can rewrite a parsed
     * window in place. delayShowTime, transparency and videoButtonArr have getters only.
     */
    public static class WithdrawalWindow implements HttpMarker {
        private static final long serialVersionUID = 2732230659452228215L;

        /**
         * status, ui, rate, balance and coin lack annotations, so their keys are the field names.
         */
        int status;
        @SerializedName(value = "amount_txt")
        String amountTxt;
        String ui;

        @SerializedName(value = "limit_txt")
        String limitTxt;
        @SerializedName(value = "window_txt")
        String windowTxt;
        @SerializedName(value = "video_button_txt")
        String videoButtonTxt;
        @SerializedName(value = "video_button_link")
        String videoButtonLink;

        @SerializedName(value = "price_amount")
        int priceAmount;
        @SerializedName(value = "price_name")
        String priceName;
        @SerializedName(value = "video_limit")
        int videoLimit;

        @SerializedName(value = "video_now")
        int videoNow;
        @SerializedName(value = "video_reward")
        int videoReward;
        @SerializedName(value = "day_limit")
        int dayLimit;

        int rate;
        int balance;
        int coin;
        @SerializedName(value = "feed_ad")
        int feedAd;

        /**
         * Parsed into a String array that stays null when video_button_arr is absent.
         */
        @SerializedName(value = "video_button_arr")
        String[] videoButtonArr;
        @SerializedName(value = "video_info")
        VideoAdModel videoInfo;

        /**
         * delay_show_time is a long and transparency an int. Both are private with getters only,
         * so only parsing or this class can set them.
         */
        @SerializedName(value = "delay_show_time")
        private long delayShowTime;
        @SerializedName(value = "transparency")
        private int transparency;

        public long getDelayShowTime() {
            return delayShowTime;
        }

        public void setLimitTxt(String limitTxt) {
            this.limitTxt = limitTxt;
        }

        public void setPriceName(String priceName) {
            this.priceName = priceName;
        }

        public void setPriceAmount(int priceAmount) {
            this.priceAmount = priceAmount;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setWindowTxt(String windowTxt) {
            this.windowTxt = windowTxt;
        }

        public void setVideoButtonTxt(String videoButtonTxt) {
            this.videoButtonTxt = videoButtonTxt;
        }

        public void setVideoButtonLink(String videoButtonLink) {
            this.videoButtonLink = videoButtonLink;
        }

        public void setVideoLimit(int videoLimit) {
            this.videoLimit = videoLimit;
        }

        public void setVideoNow(int videoNow) {
            this.videoNow = videoNow;
        }

        public void setVideoReward(int videoReward) {
            this.videoReward = videoReward;
        }

        public void setAmountTxt(String amountTxt) {
            this.amountTxt = amountTxt;
        }

        public void setBalance(int balance) {
            this.balance = balance;
        }

        public void setCoin(int coin) {
            this.coin = coin;
        }

        public void setDayLimit(int dayLimit) {
            this.dayLimit = dayLimit;
        }

        public void setFeedAd(int feedAd) {
            this.feedAd = feedAd;
        }

        public void setUi(String ui) {
            this.ui = ui;
        }

        public void setVideoInfo(VideoAdModel videoInfo) {
            this.videoInfo = videoInfo;
        }

        public String getAmountTxt() {
            return amountTxt;
        }

        public int getBalance() {
            return balance;
        }

        public int getCoin() {
            return coin;
        }

        public int getDayLimit() {
            return dayLimit;
        }

        public int getFeedAd() {
            return feedAd;
        }

        public int getPriceAmount() {
            return priceAmount;
        }

        public int getRate() {
            return rate;
        }

        public int getStatus() {
            return status;
        }

        public int getTransparency() {
            return transparency;
        }

        public int getVideoLimit() {
            return videoLimit;
        }

        public int getVideoNow() {
            return videoNow;
        }

        public int getVideoReward() {
            return videoReward;
        }

        public void setRate(int rate) {
            this.rate = rate;
        }

        public String getUi() {
            return ui;
        }

        public String getVideoButtonTxt() {
            return videoButtonTxt;
        }

        public String getVideoButtonLink() {
            return videoButtonLink;
        }

        /**
         * Returns the stored array itself, so a caller's changes to its elements show up in this
         * window.
         */
        public String[] getVideoButtonArr() {
            return videoButtonArr;
        }

        public String getLimitTxt() {
            return limitTxt;
        }

        public String getPriceName() {
            return priceName;
        }

        public String getWindowTxt() {
            return windowTxt;
        }

        public VideoAdModel getVideoInfo() {
            return videoInfo;
        }

    }
}
