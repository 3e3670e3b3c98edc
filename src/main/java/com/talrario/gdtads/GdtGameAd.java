/*
 * Implements the game ad interface over a banner, a rewarded video and an interstitial. initAd
 * records the activity, the game name and id, the ad ids from SdkSettings and the banner
 * container. Each load method creates its ad object on first use and starts a load, and each show
 * method delegates to that object. Load and show calls first check that the activity is usable,
 * and destroyAd releases all three objects.
 */
package com.talrario.gdtads;

import android.app.Activity;
import android.view.ViewGroup;

import com.cmcm.cmgame.SdkSettings;
import com.cmcm.cmgame.ad.IGameAd;
import com.cmcm.cmgame.ad.RewardAdCallback;
import com.cmcm.cmgame.gamedata.bean.GameInfo;

public class GdtGameAd implements IGameAd {
    private static final String LOG_TAG = "gamesdk_GDTGameAd";
    private Activity activity;
    private ViewGroup container;
    private String appId;
    private String rewardCodeId;
    private String bannerCodeId;
    private String nativeCodeId;
    private String interstitialCodeId;
    private GdtBannerAd bannerAd;
    private GdtRewardAd rewardAd;
    private GdtInterstitialAd2 interstitialAd;
    private String gameId;
    private String gameName;

    @Override
    public boolean showInteractionAd() {
        // With a destroyed or finishing activity, the banner is hidden as well and nothing is
        // shown.
        if (isActivityInvalid()) {
            hideBannerAd();
            return false;
        }
        boolean showRes = false;
        if (null != interstitialAd) {
            showRes = interstitialAd.showAd();
        }
        new StringBuilder().append("showInteractionAd and showRes: ").append(showRes);

        return showRes;
    }

    @Override
    public void initAd(Activity act, GameInfo gameInfo, ViewGroup bannerContainer, ViewGroup uiContainer) {
        // The activity is stored before the check. If it is already invalid, no ids or container
        // are read, and later load and show calls return early.
        activity = act;
        if (isActivityInvalid()) {
            return;
        }
        gameName = gameInfo.getName();
        gameId = gameInfo.getGameId();
        appId = SdkSettings.getAppId().getGdtConfig().getAppId();
        rewardCodeId = SdkSettings.getAppId().getGdtConfig().getRewardCodeId();
        bannerCodeId = SdkSettings.getAppId().getGdtConfig().getBannerCodeId();
        nativeCodeId = SdkSettings.getAppId().getGdtConfig().getNativeCodeId();
        interstitialCodeId = SdkSettings.getAppId().getGdtConfig().getInterstitialCodeId();
        container = bannerContainer;
    }

    @Override
    public void loadBannerAd() {
        if (isActivityInvalid()) {
            return;
        }
        if (null == bannerAd) {
            bannerAd = new GdtBannerAd(activity, container);
        }
        // The game name is passed as the ad post id and the game id as the report id. The rewarded
        // ad uses the same mapping.
        bannerAd.loadAd(appId, bannerCodeId, gameName, gameId);
    }

    @Override
    public boolean showBannerAd() {
        if (isActivityInvalid()) {
            hideBannerAd();
            return false;
        }
        boolean showRes = false;
        // Before loadBannerAd has run there is no banner object, so the result is false.
        if (null != bannerAd) {
            showRes = bannerAd.showAd();
        }

        new StringBuilder().append("showBannerAd and showRes: ").append(showRes);

        return showRes;

    }

    @Override
    public void destroyAd() {
        // Clearing the activity first makes every later load or show call return early until
        // initAd runs again.
        activity = null;
        if (null != rewardAd) {
            rewardAd.releaseActivity();
            rewardAd = null;
        }
        if (null != bannerAd) {
            bannerAd.destroy();
            bannerAd = null;
        }
        if (null != interstitialAd) {
            interstitialAd.release();
            interstitialAd = null;
        }
    }


    @Override
    public void hideBannerAd() {
        if (null != bannerAd) {
            bannerAd.hideAd();
        }
    }

    @Override
    public boolean showRewardAd(RewardAdCallback callback) {
        if (isActivityInvalid()) {
            return false;
        }
        boolean showRes = false;
        if (null != rewardAd) {
            showRes = rewardAd.showAd(callback);
        }
        new StringBuilder().append("showRewardAd and showRes: ").append(showRes);
        return showRes;

    }

    @Override
    public void loadRewardAd() {
        if (isActivityInvalid()) {
            return;
        }
        if (null == rewardAd) {
            rewardAd = new GdtRewardAd(activity);
        }
        rewardAd.loadAd(appId, rewardCodeId, gameName, gameId);
    }

    @Override
    public void loadInteractionAd() {
        if (isActivityInvalid()) {
            return;
        }
        if (null == interstitialAd) {
            // The interstitial takes its ids when constructed, so ids read by a later initAd do
            // not reach an existing object.
            interstitialAd = new GdtInterstitialAd2(activity, appId, interstitialCodeId, gameName);
        }
        interstitialAd.loadAd();
    }

    private boolean isActivityInvalid() {
        return null == activity || activity.isDestroyed() || activity.isFinishing();
    }
}
