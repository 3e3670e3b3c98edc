/*
 * Receives the CSJ splash callbacks for one TtSplashLoader request and turns them into handler
 * messages, reports and listener calls on the CsjSplashAd wrapper. Load and render failures both
 * end the request as a fill failure. A load counts as done only on render success. That step
 * chooses the price, attaches the show, click and close listener, and runs the interaction type
 * through the loader's filter check. Exposure time is kept on the loader, so the close callback
 * can report how long the ad was shown.
 */
package app.splash.loader;

import android.os.SystemClock;

import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.albevo.combine.utils.AdLogger;
import com.albevo.player.services.base.AppContext2;

import app.splash.ad.CsjSplashAd;
import ad.loader.AdManager;
import ad.loader.ResIds;
import ad.model.AdItem;
import ad.report.AdReporter;

public class TtSplashListener implements TTAdNative.CSJSplashAdListener {

    public final boolean useMediaPrice;
    public final CsjSplashAd adInfo;
    /**
     * Supplies the handler, report source, slot id, start time and shared exposureTime that every
     * callback here uses.
     */
    public final TtSplashLoader loader;
    public final AdItem request;
    /**
     * Filter type from the AdConfig, compared against the mapped interaction type.
     */
    public final int bidFilter;

    /**
     * Left empty, so nothing reaches the handler until rendering succeeds or fails.
     */
    @Override
    public void onSplashLoadSuccess() {

    }

    @Override
    public void onSplashLoadFail(CSJAdError csjAdError) {

        AdLogger.error("TtSplashLoader", "onError : " + csjAdError.getMsg());
        adInfo.loaded = false;
        loader.handler.sendMessage(loader.handler.obtainMessage(3, adInfo));
        AdReporter.reportAdStage(adInfo, AppContext2.getContext().getString(ResIds.StringRes2.stage_fill), csjAdError.getCode() + "|" + csjAdError.getMsg(), loader.reportSource);
    }

    /**
     * A render failure is handled exactly like a load failure, so the handler gets one message
     * with loaded false either way.
     */
    @Override
    public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError csjAdError) {

        AdLogger.error("TtSplashLoader", "onError : " + csjAdError.getMsg());

        adInfo.loaded = false;
        loader.handler.sendMessage(loader.handler.obtainMessage(3, adInfo));
        AdReporter.reportAdStage(adInfo, AppContext2.getContext().getString(ResIds.StringRes2.stage_fill), csjAdError.getCode() + "|" + csjAdError.getMsg(), loader.reportSource);
    }

    @Override
    public void onSplashRenderSuccess(CSJSplashAd csjSplashAd) {

        AdLogger.debug("TtSplashLoader", "on tt splash loaded:" + (SystemClock.elapsedRealtime() - loader.startTime) + "\tstart:" + loader.startTime + "\tend:" + SystemClock.elapsedRealtime());
        if (useMediaPrice) {
            Object price;
            int bigPrice;
            // The "price" entry of the media extra map is cast straight to Integer. A missing map
            // or missing entry gives ecpm 0.
            if (csjSplashAd.getMediaExtraInfo() != null && (price = csjSplashAd.getMediaExtraInfo().get("price")) != null) {
                bigPrice = (Integer) price;
            } else {
                bigPrice = 0;
            }
            adInfo.ecpm = bigPrice;
        } else {
            adInfo.ecpm = request.getPrice();
        }

        adInfo.data = csjSplashAd;
        //设置SplashView的交互监听器
        csjSplashAd.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
            @Override
            public void onSplashAdClick(CSJSplashAd ad) {

                AdLogger.error("TtSplashLoader", "onAdClicked");
                adInfo.adListener.onAdClicked(adInfo);
                AdReporter.reportAdStage(adInfo, AppContext2.getContext().getString(ResIds.StringRes2.stage_click), "", loader.reportSource);
            }

            @Override
            public void onSplashAdClose(CSJSplashAd ad, int closeType) {

                AdLogger.error("TtSplashLoader", "on ad close");

                // On close, the opened report goes first, then onAdSkipped rather than
                // onAdDismissed, then the duration if a show was recorded. Example: shown at
                // 20,000 ms and closed at 23,000 ms reports 3,000 ms.
                AdReporter.reportAdOpened(adInfo);

                adInfo.adListener.onAdSkipped(adInfo);
                if (loader.exposureTime != 0) {
                    AdReporter.reportAdTime("stage_p4", loader.slotId, request.getGroupHash(), request.getGroupId(), SystemClock.elapsedRealtime() - loader.exposureTime);
                }
            }

            @Override
            public void onSplashAdShow(CSJSplashAd ad) {
                AdLogger.error("TtSplashLoader", "onAdShow");
                // Stored on the loader, so the value from an earlier ad of the same loader stays
                // until the next show overwrites it.
                loader.exposureTime = SystemClock.elapsedRealtime();
                adInfo.adListener.onAdExposed(adInfo);
                AdManager.getInstance().adLoader.uploadAdInfo(adInfo);
                AdReporter.reportAdStage(adInfo, AppContext2.getContext().getString(ResIds.StringRes2.stage_exposure), "", loader.reportSource);
            }
        });

        // Example: type 3 maps to 2, 4 maps to 1, and 5 maps to 0. The mapped value and bidFilter
        // go to isChanged, where a match drops the ad with loaded false.
        int interactionType = csjSplashAd.getInteractionType();
        // 交互类型 2、3 映射为 2，4 映射为 1，其它为 0
        if (loader.isChanged(interactionType != 2 && interactionType != 3 ? interactionType != 4 ? 0 : 1 : 2, bidFilter)) {
            adInfo.loaded = false;
            loader.handler.sendMessage(loader.handler.obtainMessage(3, adInfo));
            AdReporter.reportAdStage(adInfo, AppContext2.getContext().getString(ResIds.StringRes2.stage_fill), "filter drop", loader.reportSource);
        } else {
            adInfo.loaded = true;
            loader.handler.sendMessage(loader.handler.obtainMessage(3, adInfo));
            AdReporter.reportAdStage(adInfo, AppContext2.getContext().getString(ResIds.StringRes2.stage_fill), "", loader.reportSource);
        }
    }

    public TtSplashListener(TtSplashLoader loader, CsjSplashAd adInfo, boolean useMediaPrice, AdItem request, int bidFilter) {
        this.loader = loader;
        this.adInfo = adInfo;
        this.useMediaPrice = useMediaPrice;
        this.request = request;
        this.bidFilter = bidFilter;
    }
}
