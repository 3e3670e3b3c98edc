// Stand-in for the Pangle/CSJ ad SDK (com.bytedance.sdk.openadsdk): plain placeholder ads, no network traffic.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import adstub.StandInAds;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;

/**
 * Loads stand-in ads: answers on the main thread, with an error until TTAdSdk's init succeeds and
 * no fill unless stub.ads.csj.nofill is false.
 */
public final class TTAdNative {
    private static final int NOT_INITIALIZED_CODE = 40000;

    TTAdNative(Context context) {
    }

    public interface NativeAdListener {
        void onError(int code, String message);

        void onNativeAdLoad(List<TTNativeAd> ads);
    }

    public interface FeedAdListener {
        void onError(int code, String message);

        void onFeedAdLoad(List<TTFeedAd> ads);
    }

    public interface DrawFeedAdListener {
        void onError(int code, String message);

        void onDrawFeedAdLoad(List<TTDrawFeedAd> ads);
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();

        void onFullScreenVideoCached(TTFullScreenVideoAd ad);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();

        void onRewardVideoCached(TTRewardVideoAd ad);
    }

    public interface CSJSplashAdListener {
        void onSplashLoadSuccess();

        void onSplashLoadFail(CSJAdError error);

        void onSplashRenderSuccess(CSJSplashAd ad);

        void onSplashRenderFail(CSJSplashAd ad, CSJAdError error);
    }

    private interface Error {
        void onError(int code, String message);
    }

    private static <T> void answer(AdSlot slot, Function<AdSlot, T> make, Error error, Consumer<List<T>> loaded) {
        StandInAds.post(() -> {
            if (!TTAdSdk.isInitSuccess()) {
                error.onError(NOT_INITIALIZED_CODE, "the SDK is not initialized");
                return;
            }
            if (StandInAds.noFill(TtAd.NETWORK)) {
                error.onError(StandInAds.NO_FILL_CODE, StandInAds.NO_FILL_MSG);
                return;
            }
            List<T> ads = new ArrayList<>();
            for (int i = 0; i < slot.adCount; i++) ads.add(make.apply(slot));
            loaded.accept(ads);
        });
    }

    public void loadNativeAd(AdSlot slot, NativeAdListener l) {
        answer(slot, TTNativeAd::new, l::onError, l::onNativeAdLoad);
    }

    public void loadFeedAd(AdSlot slot, FeedAdListener l) {
        answer(slot, TTFeedAd::new, l::onError, l::onFeedAdLoad);
    }

    public void loadDrawFeedAd(AdSlot slot, DrawFeedAdListener l) {
        answer(slot, TTDrawFeedAd::new, l::onError, l::onDrawFeedAdLoad);
    }

    public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener l) {
        answer(slot, TTNativeExpressAd::new, l::onError, l::onNativeExpressAdLoad);
    }

    public void loadExpressDrawFeedAd(AdSlot slot, NativeExpressAdListener l) {
        loadNativeExpressAd(slot, l);
    }

    public void loadInteractionExpressAd(AdSlot slot, NativeExpressAdListener l) {
        loadNativeExpressAd(slot, l);
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener l) {
        answer(slot, TTFullScreenVideoAd::new, l::onError, ads -> {
            l.onFullScreenVideoAdLoad(ads.get(0));
            l.onFullScreenVideoCached();
            l.onFullScreenVideoCached(ads.get(0));
        });
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener l) {
        answer(slot, TTRewardVideoAd::new, l::onError, ads -> {
            l.onRewardVideoAdLoad(ads.get(0));
            l.onRewardVideoCached();
            l.onRewardVideoCached(ads.get(0));
        });
    }

    /** The splash is rendered as soon as it loads; timeout is not needed as the answer is immediate. */
    public void loadSplashAd(AdSlot slot, CSJSplashAdListener l, int timeoutMs) {
        answer(slot, CSJSplashAd::new, (code, msg) -> l.onSplashLoadFail(new CSJAdError(code, msg)), ads -> {
            l.onSplashLoadSuccess();
            l.onSplashRenderSuccess(ads.get(0));
        });
    }
}
