// Stand-in for the Kuaishou ad SDK (com.kwad.sdk): plain placeholder ads, no network traffic.
package com.kwad.sdk.api;

import adstub.StandInAds;

import java.util.Collections;
import java.util.List;
import java.util.function.Function;

public final class KsLoadManager {
    KsLoadManager() {
    }

    public interface NativeAdListener {
        void onError(int code, String msg);

        void onNativeAdLoad(List<KsNativeAd> list);
    }

    public interface FeedAdListener {
        void onError(int code, String msg);

        void onFeedAdLoad(List<KsFeedAd> list);
    }

    public interface SplashScreenAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onSplashScreenAdLoad(KsSplashScreenAd ad);
    }

    public interface InterstitialAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onInterstitialAdLoad(List<KsInterstitialAd> list);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String msg);

        void onFullScreenVideoResult(List<KsFullScreenVideoAd> list);

        void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> list);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String msg);

        void onRewardVideoResult(List<KsRewardVideoAd> list);

        void onRewardVideoAdLoad(List<KsRewardVideoAd> list);
    }

    private interface Error {
        void onError(int code, String msg);
    }

    /** Answers on the main thread: no fill unless stub.ads.kuaishou.nofill is false, else one ad. */
    private static <T> void answer(KsScene scene, Function<KsScene, T> make, Error error, java.util.function.Consumer<T> loaded) {
        StandInAds.post(() -> {
            if (StandInAds.noFill(KsAd.NETWORK)) {
                error.onError(StandInAds.NO_FILL_CODE, StandInAds.NO_FILL_MSG);
            } else {
                loaded.accept(make.apply(scene));
            }
        });
    }

    public void loadNativeAd(KsScene scene, NativeAdListener l) {
        answer(scene, KsNativeAd::new, l::onError, ad -> l.onNativeAdLoad(Collections.singletonList(ad)));
    }

    public void loadConfigFeedAd(KsScene scene, FeedAdListener l) {
        answer(scene, KsFeedAd::new, l::onError, ad -> l.onFeedAdLoad(Collections.singletonList(ad)));
    }

    public void loadSplashScreenAd(KsScene scene, SplashScreenAdListener l) {
        answer(scene, KsSplashScreenAd::new, l::onError, ad -> {
            l.onRequestResult(1);
            l.onSplashScreenAdLoad(ad);
        });
    }

    public void loadInterstitialAd(KsScene scene, InterstitialAdListener l) {
        answer(scene, KsInterstitialAd::new, l::onError, ad -> {
            l.onRequestResult(1);
            l.onInterstitialAdLoad(Collections.singletonList(ad));
        });
    }

    public void loadFullScreenVideoAd(KsScene scene, FullScreenVideoAdListener l) {
        answer(scene, KsFullScreenVideoAd::new, l::onError, ad -> {
            List<KsFullScreenVideoAd> list = Collections.singletonList(ad);
            l.onFullScreenVideoResult(list);
            l.onFullScreenVideoAdLoad(list);
        });
    }

    public void loadRewardVideoAd(KsScene scene, RewardVideoAdListener l) {
        answer(scene, KsRewardVideoAd::new, l::onError, ad -> {
            List<KsRewardVideoAd> list = Collections.singletonList(ad);
            l.onRewardVideoResult(list);
            l.onRewardVideoAdLoad(list);
        });
    }
}
