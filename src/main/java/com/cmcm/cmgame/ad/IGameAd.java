package com.cmcm.cmgame.ad;

import android.app.Activity;
import android.view.ViewGroup;

import com.cmcm.cmgame.gamedata.bean.GameInfo;

/**
 * The ads of one game of an ad source: set up for the game's activity, then loaded, shown and
 * destroyed by type (banner, reward video, interstitial).
 */
public interface IGameAd {
    void initAd(Activity activity, GameInfo gameInfo, ViewGroup bannerContainer, ViewGroup uiContainer);

    void loadBannerAd();

    boolean showBannerAd();

    void hideBannerAd();

    void loadRewardAd();

    boolean showRewardAd(RewardAdCallback callback);

    void loadInteractionAd();

    boolean showInteractionAd();

    void destroyAd();
}
