/*
 * Requests self-rendered feed ads and wraps each returned ad in a FeedAdResult. doLoad builds an
 * AdSlot and passes it with feedAdListener to a new TTAdNative's loadFeedAd. The listener sends
 * errors to the AdLoadListener and calls loadNext on an empty result. Otherwise it delivers the
 * wrapped ads in one onAdLoaded call.
 */
package com.cmcm.cmgame.adnew.tt.loader;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.cmcm.cmgame.adnew.data.AdInfo;
import com.cmcm.cmgame.adnew.data.AdRequest;
import com.cmcm.cmgame.adchain.tt.result.FeedAdResult;
import app.ad.listener.AdLoadListener;
import config.GameConfigBase;

import java.util.ArrayList;
import java.util.List;

public class TtFeedLoader extends TtAdLoader {

    public TtFeedLoader(@NonNull Activity context, @NonNull AdInfo adInfo, GameConfigBase config, @Nullable AdLoadListener listener, @Nullable AdRequest request) {
        super(context, adInfo, config, listener, request);
    }

    @VisibleForTesting
    AdSlot buildAdSlot() {
        // Uses the same width rule as the express loader. A positive request style is used as
        // given, and anything else falls back to 330.
        int style = request != null && request.getStyle() > 0 ? request.getStyle() : 330;
        // Only the code id, the ad count and the express width vary per request. The 600 by 150
        // image size and the reward name and amount of 3 are sent with every request.
        return new AdSlot.Builder()
                .setCodeId(placementId)
                .setSupportDeepLink(true)
                .setAdCount(getLoadAdCount())
                .setExpressViewAcceptedSize(style, 0)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(600, 150)
                .setRewardName("金币")
                .setRewardAmount(3)
                .build();
    }

    @Override
    protected void doLoad() {
        AdSlot adSlot = buildAdSlot();
        createAdNative2().loadFeedAd(adSlot, feedAdListener);
    }

    private TTAdNative.FeedAdListener feedAdListener = new TTAdNative.FeedAdListener() {
        @Override
        public void onError(int code, String message) {
            logError("TTFeedAdLoader  onError - code: " + code + " message: " + message);
            if (listener != null) {
                listener.onLoadError("onError", code, message);
            }
        }

        @Override
        public void onFeedAdLoad(List<TTFeedAd> ttFeedAdList) {
            // A null or empty list skips the listener's error path and moves on through loadNext.
            if (ttFeedAdList == null || ttFeedAdList.isEmpty()) {
                loadNext();
                return;
            }

            // One FeedAdResult per SDK ad, kept in SDK order, all sharing this loader's adInfo and
            // adProvider.
            List resultList = new ArrayList<>();
            for (TTFeedAd ad : ttFeedAdList) {
                resultList.add(new FeedAdResult(ad, adInfo, adProvider));
            }
            if (listener != null) {
                listener.onAdLoaded(resultList);
            }
        }
    };
}
