/*
 * Requests a single template interstitial ad and wraps each returned ad in an ExpressAdResult. The
 * express size comes from AdSizeConfig when its singleton exists. doLoad passes the AdSlot to a
 * new TTAdNative's loadInteractionExpressAd. interactionAdListener reports errors to the
 * AdLoadListener and falls back to loadNext on an empty result. Otherwise it logs the count and
 * delivers the wrapped ads.
 */
package com.cmcm.cmgame.adnew.tt.loader;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.cmcm.cmgame.adnew.data.AdInfo;
import com.cmcm.cmgame.adnew.data.AdRequest;
import com.cmcm.cmgame.adchain.tt.result.ExpressAdResult;
import com.cmcm.cmgame.common.log.LogUtil;
import com.cmcm.cmgame.gamedata.AdSizeConfig;
import app.ad.listener.AdLoadListener;
import config.GameConfigBase;

import java.util.ArrayList;
import java.util.List;

public class TtInteractionLoader extends TtAdLoader {

    public TtInteractionLoader(@NonNull Activity context, @NonNull AdInfo adInfo, @Nullable GameConfigBase config, @Nullable AdLoadListener listener, @Nullable AdRequest request) {
        super(context, adInfo, config, listener, request);
    }

    @VisibleForTesting
    AdSlot buildAdSlot() {
        // The defaults of 320 wide and 0 high apply only when AdSizeConfig.getInstance() returns
        // null; otherwise both values come from that config.
        float width = 320;
        float height = 0;
        if (AdSizeConfig.getInstance() != null) {
            height = AdSizeConfig.getInstance().getHeight();
            width = AdSizeConfig.getInstance().getWidth();
        }
        // Unlike the two feed loaders, the request style is ignored here and the ad count is fixed
        // at 1.
        return new AdSlot.Builder()
                .setCodeId(placementId)
                .setExpressViewAcceptedSize(width, height)
                .setImageAcceptedSize(640, 320)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .build();
    }

    @Override
    protected void doLoad() {
        AdSlot adSlot = buildAdSlot();
        createAdNative2().loadInteractionExpressAd(adSlot, interactionAdListener);
    }

    private TTAdNative.NativeExpressAdListener interactionAdListener = new TTAdNative.NativeExpressAdListener() {
        @Override
        public void onError(int code, String message) {
            logError("TTInteractionLoader  onError - code: " + code + " message: " + message);
            if (listener != null) {
                listener.onLoadError("onError", code, message);
            }
        }

        @Override
        public void onNativeExpressAdLoad(List<TTNativeExpressAd> ttNativeExpressAdList) {
            // Empty or null results go to loadNext rather than onLoadError, matching the feed
            // loaders.
            if (ttNativeExpressAdList == null || ttNativeExpressAdList.isEmpty()) {
                loadNext();
                return;
            }
            // Logged only on a non-empty result, after the empty check has passed.
            LogUtil.info("gamesdk_AdLoader","TTInteractionLoader load success express : " + ttNativeExpressAdList.size());

            List resultList = new ArrayList<>();
            for (TTNativeExpressAd ad : ttNativeExpressAdList) {
                resultList.add(new ExpressAdResult(ad, adInfo, adProvider));
            }
            if (listener != null) {
                listener.onAdLoaded(resultList);
            }
        }
    };
}
