/*
 * Loads one Huawei native feed ad for an ad item and reports the outcome through the shared
 * handler. doLoad builds a HuaweiNativeAd record and optionally reports the request stage. It
 * stops early if the shared initializer says the Huawei SDK is not ready; otherwise it starts a
 * NativeAdLoader whose listener fills in the record. Every outcome (failure, filter drop or
 * success) sends a message with what 3 carrying the record, with its loaded flag telling them
 * apart, and then reports a load-result stage with a reason string.
 */
package ad.feed.loader;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.huawei.openalliance.ad.inter.NativeAdLoader;
import com.huawei.openalliance.ad.inter.data.INativeAd;
import com.huawei.openalliance.ad.inter.listeners.NativeAdListener;
import com.albevo.combine.utils.AdLogger;
import com.albevo.player.services.base.AppContext2;

import ad.loader.AdSdkInitializer;
import ad.loader.ResIds;
import ad.model.AdConfig;
import ad.model.AdItem;
import ad.nativead.HuaweiNativeAd;
import ad.report.AdReporter;
import app.ads3.AbstractAdLoader;
import util.ListUtils;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class HuaweiNativeAdapter extends AbstractAdLoader {

    public static final int FEED_TYPE = 0;

    public HuaweiNativeAdapter(Context context, String requestId, JSONObject params, Handler handler) {
        super(context, requestId, params, handler);
    }

    @Override
    public void initAd() {
        // Setup is delegated to the shared initializer; doLoad checks that same initializer's
        // state rather than initializing anything itself.
        AdSdkInitializer.getInstance().initHuawei(context);
    }

    @Override
    public void doLoad(@NonNull AdItem adItem, boolean isServerBidding, boolean isBidding, AdConfig adConfig) {
        // One record is made per load call. Every callback below changes this same record and then
        // sends it, so the handler gets the object after loaded, ecpm and data have been set.
        HuaweiNativeAd adRecord = new HuaweiNativeAd(adItem, slotId, requestId, isServerBidding, params, startTime, isBidding);
        // The request stage is reported only when collection is enabled, while the load-result
        // stages below are reported either way.
        if (adConfig.isCollectionEnable()) {
            AdReporter.reportAdStage(adRecord,
                    AppContext2.getContext().getString(ResIds.StringRes2.ad_stage_request),
                    "", "");
        }
        // When the SDK is not ready, the failure is sent at once on the calling thread and no
        // loader is created. The reason becomes "2007|" followed by the localized message.
        if (!AdSdkInitializer.getInstance().isHuaweiInitialized()) {
            adRecord.loaded = false;
            handler.sendMessage(handler.obtainMessage(3, adRecord));
            String message = AppContext2.getContext().getString(ResIds.StringRes2.error_huawei_not_initialized);
            AdLogger.error("bkk3", "error message -->" + message);
            AdReporter.reportAdStage(adRecord,
                    AppContext2.getContext().getString(ResIds.StringRes2.ad_stage_load_result),
                    "2007|" + message, "");
            return;
        }
        // The loader gets a single ad id, and the results are later looked up by that same id in
        // the returned map.
        String[] adIds = {adItem.getAdId()};
        NativeAdLoader nativeAdLoader = new NativeAdLoader(context, adIds);
        nativeAdLoader.setListener(new NativeAdListener() {

            @Override
            public void onAdFailed(int errorCode) {
                AdLogger.error("bkk3", "load error-->code:" + errorCode + "\tadId:" + adItem.getAdId());
                adRecord.loaded = false;
                handler.sendMessage(handler.obtainMessage(3, adRecord));
                AdReporter.reportAdStage(adRecord,
                        AppContext2.getContext().getString(ResIds.StringRes2.ad_stage_load_result),
                        "" + errorCode + "|onAdFailed", "");
            }

            @Override
            public void onAdsLoaded(Map<String, List<INativeAd>> map) {
                // There are two empty cases: no map at all, or no list for this ad id. Both go
                // through notifyLoadError, so they send and report in the same way.
                if (ListUtils.isEmpty(map)) {
                    notifyLoadError();
                    return;
                }
                List<INativeAd> adList = map.get(adItem.getAdId());
                if (ListUtils.isEmpty(adList)) {
                    notifyLoadError();
                    return;
                }
                // Only the first ad is used, even if the list holds more.
                INativeAd nativeAdData = adList.get(0);
                AdLogger.info("bkk3", "load succeed-->\tadId:" + adItem.getAdId() + "\tspendTime->" + (SystemClock.elapsedRealtime() - startTime));
                // The price comes from the configured ad item, not from the loaded ad.
                adRecord.ecpm = adItem.getPrice();
                adRecord.data = nativeAdData;
                // The filter gets the media type the record derives from the loaded ad. When
                // isChanged returns true, the ad is dropped and reported as "filter drop", with
                // data and ecpm already set on the record.
                if (isChanged(adRecord.getMediaType(nativeAdData), adConfig.getFilterType())) {
                    adRecord.loaded = false;
                    handler.sendMessage(handler.obtainMessage(3, adRecord));
                    AdReporter.reportAdStage(adRecord,
                            AppContext2.getContext().getString(ResIds.StringRes2.ad_stage_load_result),
                            "filter drop", "");
                } else {
                    adRecord.loaded = true;
                    handler.sendMessage(handler.obtainMessage(3, adRecord));
                    AdReporter.reportAdStage(adRecord,
                            AppContext2.getContext().getString(ResIds.StringRes2.ad_stage_load_result),
                            "", "");
                }
            }

            private void notifyLoadError() {
                String message = AppContext2.getContext().getString(ResIds.StringRes2.error_ad_list_empty);
                AdLogger.error("bkk3", "load error-->\tmessage:" + message + "\tadId:" + adItem.getAdId());
                adRecord.loaded = false;
                handler.sendMessage(handler.obtainMessage(3, adRecord));
                AdReporter.reportAdStage(adRecord,
                        AppContext2.getContext().getString(ResIds.StringRes2.ad_stage_load_result),
                        message, "");
            }
        });
        nativeAdLoader.loadAds(4, false);
    }

    @Override
    public String getSource() {
        return "huawei";
    }
}
