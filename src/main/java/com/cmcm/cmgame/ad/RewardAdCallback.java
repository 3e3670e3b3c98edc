package com.cmcm.cmgame.ad;

/**
 * Events of a shown reward video; the ad source names itself first through setAdSource.
 */
public interface RewardAdCallback {
    void setAdSource(String adSource);

    void onAdShow();

    void onAdClick();

    void onVideoComplete();

    void onReward();

    void onAdClose();

    void onLoadError();
}
