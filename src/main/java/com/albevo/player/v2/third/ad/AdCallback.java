package com.albevo.player.v2.third.ad;

import com.qq.e.ads.nativ.NativeUnifiedADData;

/**
 * Receives the ad and video events of a native feed ad view.
 */
public interface AdCallback {

    void onVideoInit();

    void onVideoLoading();

    void onVideoReady();

    void onVideoLoaded();

    /**
     * A GDT video finished loading; hands over the ad itself.
     */
    default void onGdtVideoLoaded(NativeUnifiedADData ad) {
        onVideoLoaded();
    }

    void onVideoStart();

    void onVideoPause();

    void onVideoResume();

    void onVideoCompleted();

    void onVideoStop();

    void onVideoClicked();

    void onError(int code, String message);

    void onAdExposed(String adSource, String adId, int adHash);

    void onInstalled();
}
