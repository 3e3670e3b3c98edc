/*
 * Builds the view model for a music reward pop window from a WindowConfig2. It holds a top-level
 * coin value, window type, description and business name, plus up to three optional parts. The
 * withdrawal window becomes a MusicRewardInfo, the music style window becomes a MusicRewardAdModel
 * with an AdConfigModel, and the special window is kept as the raw entity. MusicRewardInfo turns
 * its numbers into a label, an icon, an amount string, a remaining-videos text and a progress
 * fraction, reading strings through the application context.
 */
package com.albevo.player.v2.business.h5.model;

import com.albevo.fm.R;
import com.albevo.player.services.base.AppContext2;
import com.albevo.player.v2.repository.h5.data.WindowConfig2;

import java.text.DecimalFormat;
import java.util.Random;

import app.annotation.NonNull2;

import util.StringUtils;

public class MusicRewardWindowModel {

    private int coin;

    private String businessName;

    private String windowType;

    private String windowDesc;

    public static class MusicRewardInfo {

        /**
         * These three codes are compared against state. Any other value gets an empty label from
         * getWithdrawLabel and the go-withdraw icon from getWithdrawIcon.
         */
        public final int stateWithdraw = 0;

        public final int stateTomorrowWithdraw = 1;
        public final int stateGoToWithdraw = 2;

        public String defaultText = "";

        public int rewardCoin;

        public int level;

        public float progressPercent;

        public int videoWatched;

        public int videoTotal;

        /**
         * The target amount in cents, which is also the divisor in getProgress.
         */
        public int amountCents;

        public float baseProgress;

        public int coinProgress;

        public String extraText;

        public float rateLimit;

        public int state;

        public String title;

        public int count;

        public long timestamp;

        public int index;

        public boolean completed;

        public AdRewardModel adReward;

        /**
         * This field is private and is set only through setFallbackText, which buildRewardInfo
         * calls with the video button text.
         */
        private String fallbackText = "";

        public String[] textOptions = null;

        public String hint = "";

        // A random option from textOptions; fallbackText when that is empty.
        public String pickText() {
            String randomText = "";
            // Creates a new Random on each call, so successive calls may return different options.
            if (textOptions != null && textOptions.length > 0) {
                int randomPosition = new Random().nextInt(textOptions.length);
                randomText = textOptions[randomPosition];
            }

            // This branch also runs when the chosen option is itself empty. When both the option
            // and fallbackText are empty, the picked text is returned as is.
            if (StringUtils.isEmpty(randomText) && StringUtils.isNotEmpty(fallbackText)) {
                return fallbackText;
            }
            return randomText;

        }

        @NonNull2
        public String getWithdrawLabel() {
            if (state == stateWithdraw) {
                return AppContext2.getContext().getString(R.string.withdraw);
            } else if (state == stateTomorrowWithdraw) {
                return AppContext2.getContext().getString(R.string.music_reward_torrow_withdraw);
            } else if (state == stateGoToWithdraw) {
                return AppContext2.getContext().getString(R.string.music_reward_go_to_withdraw);
            }
            return "";
        }

        static void setFallbackText(MusicRewardWindowModel.MusicRewardInfo model, String string) {
            model.fallbackText = string;
        }

        public String getAmountText() {
            // Divides the cents by 100 as a float and formats the result with at most two decimals
            // and no trailing zeros. For example, 1250 becomes "12.5" and 100 becomes "1".
            return new DecimalFormat("#.##").format(amountCents / 100.0f);
        }

        public float getProgress() {
            // Scales coinProgress up by progressPercent, read as a percent, adds baseProgress,
            // then divides by amountCents. For example, baseProgress 50, coinProgress 20,
            // progressPercent 40 and amountCents 200 give (50 + 20 / 0.4) / 200 = 0.5. With
            // amountCents 0, a positive numerator gives Infinity and a zero numerator gives NaN.
            float progress = (baseProgress + coinProgress / (progressPercent / 100.0f)) / (amountCents);
            // Any value above 0.9999, including values over 1 and Infinity, becomes exactly 1.
            // Negative values and NaN pass through unchanged.
            if (progress > 0.9999) {
                progress = 1;
            }
            return progress;
        }

        @NonNull2
        public String getVideoLeftText() {
            // The first format argument is the number of videos left, videoTotal minus
            // videoWatched, and the second is the total. For example, 3 watched of 5 passes 2 and
            // 5.
            return AppContext2.getContext().getString(R.string.music_reward_video_left, videoTotal - videoWatched, videoTotal);
        }

        @NonNull2
        public int getWithdrawIcon() {
            if (state == stateWithdraw) {
                return R.drawable.music_reward_withdrawal;
            }
            if (state == stateTomorrowWithdraw) {
                return R.drawable.music_reward_torrow_withdrawal;
            }
            return R.drawable.music_reward_go_withdrawal;
        }
    }

    public static class MusicRewardAdModel {

        public int taskId = 0;

        public int rewardCoin = 0;

        public String windowType = "";

        public String adType = "";

        public String buttonText = "";

        public String toastText = "";

        public String toastText2 = "";

        public long closeCountdown = -1;

        public long clickCloseCountdown = -1;

        public String businessName = "";

        public String overBusinessName = "";

        public int coin = 0;

        public AdConfigModel adConfig;
    }

    private MusicRewardAdModel adInfo;

    private WindowConfig2.SpecialWindow rewardEntity;

    private MusicRewardInfo rewardInfo;

    /**
     * Copies the style window's texts, task id, ad type, coin, countdowns and business names, and
     * takes rewardCoin and windowType from the top-level config. The ad config goes through
     * AdRewardModel, so its adReward is 0 unless it is set later.
     */
    private static MusicRewardAdModel buildAdInfo(WindowConfig2.MusicStyleWindow musicStyleWindow, int musicRewardCoin, String windowType) {
        MusicRewardAdModel adModel = new MusicRewardAdModel();
        adModel.windowType = windowType;
        adModel.toastText = musicStyleWindow.dpToastText;
        adModel.toastText2 = musicStyleWindow.dpToastText2;
        adModel.taskId = musicStyleWindow.tid;
        adModel.adType = musicStyleWindow.adType;
        adModel.rewardCoin = musicRewardCoin;
        adModel.coin = musicStyleWindow.coin;
        adModel.closeCountdown = musicStyleWindow.closeCountdown;
        adModel.clickCloseCountdown = musicStyleWindow.clickCloseCountdown;
        adModel.businessName = musicStyleWindow.businessName;
        adModel.overBusinessName = musicStyleWindow.overBusinessName;
        adModel.buttonText = musicStyleWindow.buttonText;
        adModel.adConfig = AdConfigModel.fromAdReward(new AdRewardModel(musicStyleWindow.adGroupEntity));
        return adModel;
    }

    /**
     * Copies the withdrawal window field by field. The fallback text goes through setFallbackText
     * because that field is private, and the ad reward is built from the window's video info.
     */
    private static MusicRewardInfo buildRewardInfo(WindowConfig2.WithdrawalWindow item, int musicRewardCoin) {
        MusicRewardInfo info = new MusicRewardInfo();

        info.defaultText = item.getWindowTxt();

        info.rewardCoin = musicRewardCoin;

        info.level = item.getVideoReward();

        info.progressPercent = item.getRate();

        info.title = item.getUi();

        MusicRewardInfo.setFallbackText(info, item.getVideoButtonTxt());

        info.textOptions = item.getVideoButtonArr();

        info.hint = item.getVideoButtonLink();

        info.videoWatched = item.getVideoNow();
        info.videoTotal = item.getVideoLimit();
        info.amountCents = item.getPriceAmount();
        info.baseProgress = item.getBalance();
        info.coinProgress = item.getCoin();
        info.extraText = item.getLimitTxt();
        info.state = item.getStatus();
        info.count = item.getFeedAd();
        info.timestamp = item.getDelayShowTime();
        info.index = item.getTransparency();
        info.adReward = new AdRewardModel(item.getVideoInfo());

        return info;
    }

    /**
     * Each optional part is built only when its source is non-null, so getRewardEntity,
     * getRewardInfo and getAdInfo can each return null. The top-level coin value is passed to both
     * built parts as their rewardCoin.
     */
    public static MusicRewardWindowModel fromEntity(WindowConfig2 windowConfig) {
        MusicRewardWindowModel musicRewardWindowModel = new MusicRewardWindowModel();
        musicRewardWindowModel.coin = windowConfig.getCoin();
        musicRewardWindowModel.windowType = windowConfig.getWindowType();
        musicRewardWindowModel.windowDesc = windowConfig.getTxt();
        musicRewardWindowModel.businessName = windowConfig.businessName;

        if (windowConfig.getSpecialWindow() != null) {
            musicRewardWindowModel.rewardEntity = windowConfig.getSpecialWindow();
        }

        if (windowConfig.getWithdrawalWindow() != null) {
            musicRewardWindowModel.rewardInfo = buildRewardInfo(windowConfig.getWithdrawalWindow(), windowConfig.getCoin());
        }

        if (windowConfig.getMusicStyleWindow() != null) {
            musicRewardWindowModel.adInfo = buildAdInfo(windowConfig.getMusicStyleWindow(), windowConfig.getCoin(), windowConfig.getWindowType());
        }

        return musicRewardWindowModel;
    }

    public String getBusinessName() {
        return businessName;
    }

    public int getCoin() {
        return coin;
    }

    public MusicRewardAdModel getAdInfo() {
        return adInfo;
    }

    public WindowConfig2.SpecialWindow getRewardEntity() {
        return rewardEntity;
    }

    public String getWindowDesc() {
        return windowDesc;
    }

    public String getWindowType() {
        return windowType;
    }

    public MusicRewardInfo getRewardInfo() {
        return rewardInfo;
    }
}
