/*
 * Requests template-rendered feed ads and wraps each returned ad in an ExpressDislikeAdResult.
 * doLoad builds an AdSlot and passes it with expressAdListener to a new TTAdNative. The listener
 * sends SDK errors to the AdLoadListener and calls loadNext when nothing comes back. Otherwise it
 * delivers all wrapped ads in one onAdLoaded call.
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
import com.cmcm.cmgame.adchain.tt.result.ExpressDislikeAdResult;
import app.ad.listener.AdLoadListener;
import config.GameConfigBase;

import java.util.ArrayList;
import java.util.List;

public class TtExpressFeedLoader extends TtAdLoader {

    public TtExpressFeedLoader(@NonNull Activity context, @NonNull AdInfo adInfo, GameConfigBase config, @Nullable AdLoadListener listener, @Nullable AdRequest request) {
        super(context, adInfo, config, listener, request);
    }

    @VisibleForTesting
    AdSlot buildAdSlot() {
        // The express width comes from the request style only when the request exists and its
        // style is positive. For example, style 300 gives 300, while a null request or a style of
        // 0 gives 330.
        int style = request != null && request.getStyle() > 0 ? request.getStyle() : 330;
        return new AdSlot.Builder()
                .setCodeId(placementId)
                .setSupportDeepLink(true)
                .setAdCount(getLoadAdCount())
                .setExpressViewAcceptedSize(style, 0)
                .setImageAcceptedSize(640, 330)
                .build();
    }

    @Override
    protected void doLoad() {
        AdSlot adSlot = buildAdSlot();

        createAdNative2().loadNativeExpressAd(adSlot, expressAdListener);
    }

    /**
     * Initialised with the object, so it exists before doLoad hands it to the SDK. When callbacks
     * arrive, it reads listener, adInfo and adProvider from the enclosing AdLoader.
     */
    private TTAdNative.NativeExpressAdListener expressAdListener = new TTAdNative.NativeExpressAdListener() {
        @Override
        public void onError(int code, String message) {
            logError("TTExpressFeedAdLoader  onError - code: " + code + " message: " + message);
            if (listener != null) {
                listener.onLoadError("onError", code, message);
            }
        }

        @Override
        public void onNativeExpressAdLoad(List<TTNativeExpressAd> ttNativeExpressAdList) {
            if (ttNativeExpressAdList == null || ttNativeExpressAdList.isEmpty()) {
                // An empty or null list is not reported through onLoadError; control passes to the
                // inherited loadNext instead.
                loadNext();
                return;
            }

            // Presized to the number of ads returned, with one result per ad in the order the SDK
            // gave them.
            List resultList = new ArrayList<>(ttNativeExpressAdList.size());
            for (TTNativeExpressAd ad : ttNativeExpressAdList) {
                resultList.add(new ExpressDislikeAdResult(ad, adInfo, adProvider));
            }
            if (listener != null) {
                listener.onAdLoaded(resultList);
            }
        }
    };
}
