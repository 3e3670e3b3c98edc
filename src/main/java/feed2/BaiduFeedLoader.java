/*
 * Loads one Baidu express feed ad for a slot and hands the result back through the shared handler.
 * initAd starts the Baidu SDK with the app id stored under "baidu" in the platform settings.
 * doLoad wraps the request in a BaiduFeedAd and records a request stage when collection is on. It
 * then asks BaiduNativeManager for express ads. Each load outcome (no ad, failure, filter drop or
 * success) sets the wrapper's loaded flag, posts the wrapper as message 3 on the handler and
 * reports a fill stage.
 */
package feed2;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.ExpressResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.albevo.combine.config.AdSettings;
import com.albevo.combine.utils.AdLogger;
import com.albevo.player.services.base.AppContext2;

import app.ads3.AbstractAdLoader;
import app.feed.BaiduFeedAd;
import ad.model.AdConfig;
import ad.model.AdItem;
import ad.report.AdReporter;
import ad.loader.AdSdkInitializer;
import ad.loader.ResIds;
import util.ListUtils;

import java.util.List;
import java.util.Objects;

import org.json.JSONObject;

public class BaiduFeedLoader extends AbstractAdLoader {
    public BaiduFeedLoader(Context context, String slotId, JSONObject params, Handler handler) {
        super(context, slotId, params, handler);
    }

    @Override
    public void initAd() {
        // The "baidu" entry must exist, because requireNonNull throws NullPointerException when it
        // is missing. The pair's first element is used as the app id.
        Pair<String, String> pair = AdSettings.getInstance().getPlatforms().get("baidu");
        Objects.requireNonNull(pair);
        String appId = pair.first;
        AdSdkInitializer.getInstance().initBaidu(context, appId);
    }

    @Override
    public void doLoad(@NonNull final AdItem adItem, final boolean isPreload, final boolean isBidding, AdConfig adConfig) {
        final BaiduFeedAd nativeAd = new BaiduFeedAd(adItem, slotId, requestId, isPreload, params, startTime, isBidding);
        // Only the request stage depends on collection being enabled; fill stages below are
        // reported regardless.
        if (adConfig.isCollectionEnable()) {
            AdReporter.reportAdStage(nativeAd, AppContext2.getContext().getString(ResIds.StringRes2.ad_stage_request), "", "");
        }
        BaiduNativeManager baiduNativeManager = new BaiduNativeManager(context, adItem.getAdId());
        RequestParameters requestParameters = null;
        baiduNativeManager.loadExpressAd(requestParameters, new BaiduNativeManager.ExpressAdListener() {
            @Override
            public void onNoAd(int code, String message) {
                // loaded is set before the message is sent, so the wrapper already carries the
                // outcome when the handler receives it. The fill-stage detail is "code|message",
                // so code 40 with message "none" gives "40|none".
                nativeAd.loaded = false;
                handler.sendMessage(handler.obtainMessage(3, nativeAd));
                AdReporter.reportAdStage(nativeAd, AppContext2.getContext().getString(ResIds.StringRes2.ad_stage_fill), code + "|" + message, "");
            }

            @Override
            public void onNativeFail(int code, String message) {
                AdLogger.error("BdFeedLoader", "load error-->" + "code:" + message + "\tmessage:" + code + "|" + message + "\tadId:" + adItem.getAdId());
                nativeAd.loaded = false;
                handler.sendMessage(handler.obtainMessage(3, nativeAd));
                AdReporter.reportAdStage(nativeAd, AppContext2.getContext().getString(ResIds.StringRes2.ad_stage_fill), code + "|" + message, "");
            }

            @Override
            public void onNativeLoad(List<ExpressResponse> list) {
                // An empty list, as judged by ListUtils.isEmpty, is handled like no fill and
                // reported with the no-ad error string.
                if (ListUtils.isEmpty(list)) {
                    String errorMessage = AppContext2.getContext().getString(ResIds.StringRes2.error_no_ad);
                    AdLogger.error("BdFeedLoader", "load error-->" + "\tmessage:" + errorMessage + "\tadId:" + adItem.getAdId());
                    nativeAd.loaded = false;
                    handler.sendMessage(handler.obtainMessage(3, nativeAd));
                    AdReporter.reportAdStage(nativeAd, AppContext2.getContext().getString(ResIds.StringRes2.ad_stage_fill), errorMessage, "");
                } else {
                    AdLogger.info("BdFeedLoader", "load succeed-->" + "\tadId:" + adItem.getAdId() + "\tspendTime->" + (SystemClock.elapsedRealtime() - startTime));

                    // Only the first response is kept, even when the SDK returns several.
                    ExpressResponse baiduNative = list.get(0);
                    // In bidding the price comes from the response's ECPM level string, so "120"
                    // becomes 120.0. A string that Float.parseFloat rejects, such as "abc", falls
                    // back to the configured item price. Outside bidding the configured price is
                    // always used.
                    if (isBidding) {
                        try {
                            nativeAd.ecpm = Float.parseFloat(baiduNative.getECPMLevel());
                        } catch (Exception e) {
                            nativeAd.ecpm = adItem.getPrice();
                            AdLogger.warn("BdFeedLoader", "baidu ecpm error not num:" + baiduNative.getECPMLevel());
                        }
                    } else {
                        nativeAd.ecpm = adItem.getPrice();
                    }
                    nativeAd.data = baiduNative;
                    // The style mapped from the action type is checked against the configured
                    // filter type. When isChanged returns true, the ad is not delivered as loaded
                    // and is reported as "filter drop".
                    if (isChanged(getBDAdStyle(list.get(0)), adConfig.getFilterType())) {
                        nativeAd.loaded = false;
                        handler.sendMessage(handler.obtainMessage(3, nativeAd));
                        AdReporter.reportAdStage(nativeAd, AppContext2.getContext().getString(ResIds.StringRes2.ad_stage_fill), "filter drop", "");
                    } else {
                        nativeAd.loaded = true;
                        handler.sendMessage(handler.obtainMessage(3, nativeAd));
                        AdReporter.reportAdStage(nativeAd, AppContext2.getContext().getString(ResIds.StringRes2.ad_stage_fill), "", "");
                    }
                }
            }

            @Override
            public void onLpClosed() {

            }

            @Override
            public void onVideoDownloadSuccess() {

            }

            @Override
            public void onVideoDownloadFailed() {

            }
        });
    }

    // maps the Baidu action type to the style checked by the filter
    private int getBDAdStyle(ExpressResponse bdNativeExpressAdData) {
        // A null response maps to 0. Action types 1 and 3 both map to 2, type 2 maps to 1, and any
        // other type maps to 0; for example, type 3 yields style 2.
        if (bdNativeExpressAdData == null) {
            return 0;
        }
        int currentStyle = bdNativeExpressAdData.getAdActionType();
        switch (currentStyle) {
            case 1:
                return 2;
            case 2:
                return 1;
            case 3:
                return 2;
            default:
                return 0;
        }
    }

    @Override
    public String getSource() {
        // The same string is the settings key read in initAd.
        return "baidu";
    }
}
