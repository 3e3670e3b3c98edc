/*
 * Loads one feed ad for an AdItem through BaiduNativeManager and reports the outcome to the
 * handler the loader was built with. doLoad wraps the request in a BaiduNativeAd and fills it from
 * the first NativeResponse. It then sets the ad's ecpm and action type, and marks it loaded unless
 * isChanged rejects that type for the strategy's filter. The result travels as message 3 carrying
 * that BaiduNativeAd, and each ending is also recorded as an ad stage through AdReporter. initAd
 * is empty, so no SDK setup step runs before doLoad.
 */
package ad.feed.loader;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.albevo.combine.utils.AdLogger;
import com.albevo.player.services.base.AppContext2;

import ad.loader.ResIds;
import ad.model.AdConfig;
import ad.model.AdItem;
import ad.nativead.BaiduNativeAd;
import ad.report.AdReporter;
import app.ads3.AbstractAdLoader;
import util.ListUtils;

import java.util.List;

import org.json.JSONObject;

/**
 * 百度/feed广告加载器
 */
public class BaiduFeedLoader extends AbstractAdLoader {

    /**
     * Passes the handler to AbstractAdLoader; every result message in doLoad is sent to it.
     */
    public BaiduFeedLoader(Context context, String slotId, JSONObject extras, Handler handler) {
        super(context, slotId, extras, handler);
    }

    @Override
    public void initAd() {
    }

    /**
     * Each listener path that ends a load sends one message 3 with nativeAd, after setting loaded,
     * and records the H stage.
     */
    @Override
    public void doLoad(@NonNull AdItem adItem, boolean preload, boolean parallel, AdConfig strategy) {
        BaiduNativeAd nativeAd = new BaiduNativeAd(adItem, slotId, requestId, preload, params, startTime, parallel);
        // This first stage report is sent only when the strategy enables collection, while the
        // load-result reports further down are sent on every path.
        if (strategy.isCollectionEnable()) {
            AdReporter.reportAdStage(nativeAd, AppContext2.getContext().getString(ResIds.StringRes2.C), "", "");
        }
        // A new manager is created on each call, keyed by the AdItem's ad id rather than by
        // slotId.
        BaiduNativeManager nativeManager = new BaiduNativeManager(context, adItem.getAdId());
        nativeManager.loadFeedAd(null, new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                // A null or empty list counts as a failure with the S0 string as its message, so
                // the handler still receives one result.
                if (ListUtils.isEmpty(list)) {
                    String errorMessage = AppContext2.getContext().getString(ResIds.StringRes2.S0);
                    AdLogger.d("BdRdFeedLoader", "load error-->" + "\t" + "message:" + errorMessage + "\t" + "adId:" + adItem.getAdId());
                    nativeAd.loaded = false;
                    handler.sendMessage(handler.obtainMessage(3, nativeAd));
                    AdReporter.reportAdStage(nativeAd, AppContext2.getContext().getString(ResIds.StringRes2.adStageLoadResult), errorMessage, "");
                } else {
                    AdLogger.i("BdRdFeedLoader", "load succeed-->" + "\t" + "adId:" + adItem.getAdId() + "\t" + "spendTime->" + (SystemClock.elapsedRealtime() - startTime));

                    // Only the first response is used, and any further entries in the list are
                    // ignored.
                    NativeResponse baiduFeedAd = list.get(0);
                    nativeAd.data = baiduFeedAd;
                    // The configured price is the default ecpm. In parallel mode it is replaced by
                    // the SDK's ECPM level when that parses as a float, so "35" gives 35.0, while
                    // an unparsable level is logged and the configured price is kept.
                    float ecpm = adItem.getPrice();
                    if (parallel) {
                        try {
                            ecpm = Float.parseFloat(baiduFeedAd.getECPMLevel());
                        } catch (Exception e) {
                            AdLogger.e("BdRdFeedLoader", "baidu ecpm error not num:" + baiduFeedAd.getECPMLevel());
                        }
                    }
                    nativeAd.ecpm = ecpm;
                    // map the SDK's action type to the filter's action type
                    int type = 0;
                    // Action types 1 and 3 become 2 and action type 2 becomes 1. Any other value
                    // leaves type at 0, which is what isChanged then receives.
                    switch (baiduFeedAd.getAdActionType()) {
                        case 1:
                        case 3:
                            type = 2;
                            break;
                        case 2:
                            type = 1;
                            break;
                    }
                    // When isChanged reports true, the ad was fetched but is still returned with
                    // loaded false, and "filter drop" is the reported reason.
                    if (isChanged(type, strategy.getFilterType())) {
                        nativeAd.loaded = false;
                        handler.sendMessage(handler.obtainMessage(3, nativeAd));
                        AdReporter.reportAdStage(nativeAd, AppContext2.getContext().getString(ResIds.StringRes2.adStageLoadResult), "filter drop", "");
                    } else {
                        nativeAd.loaded = true;
                        handler.sendMessage(handler.obtainMessage(3, nativeAd));
                        AdReporter.reportAdStage(nativeAd, AppContext2.getContext().getString(ResIds.StringRes2.adStageLoadResult), "", "");
                    }
                }
            }

            @Override
            public void onNoAd(int code, String message) {
                // The no-ad and failure callbacks both report the SDK code and message joined by
                // "|", so code 40 with "no fill" is reported as "40|no fill".
                nativeAd.loaded = false;
                handler.sendMessage(handler.obtainMessage(3, nativeAd));
                AdReporter.reportAdStage(nativeAd, AppContext2.getContext().getString(ResIds.StringRes2.adStageLoadResult), code + "|" + message, "");
            }

            @Override
            public void onNativeFail(int code, String message) {
                AdLogger.d("BdRdFeedLoader", "load error-->" + "code:" + message + "\t" + "message:" + code + "|" + message + "\t" + "adId:" + adItem.getAdId());
                nativeAd.loaded = false;
                handler.sendMessage(handler.obtainMessage(3, nativeAd));
                AdReporter.reportAdStage(nativeAd, AppContext2.getContext().getString(ResIds.StringRes2.adStageLoadResult), code + "|" + message, "");
            }

            // The video and landing-page callbacks neither touch nativeAd nor send any message.
            @Override
            public void onVideoDownloadFailed() {

            }

            @Override
            public void onVideoDownloadSuccess() {

            }

            @Override
            public void onLpClosed() {

            }
        });
    }

    @Override
    public String getSource() {
        return "baidu";
    }
}
