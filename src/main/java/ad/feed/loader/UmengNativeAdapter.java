/*
 * Loads a Umeng feed ad through UMUnionSdk and settles a UmengNativeAd record from the listener.
 * initAd sets up the SDK from the "um" platform's key and secret unless it is already initialized.
 * doLoad refuses to load while the SDK is not initialized. Each outcome sets loaded on the record,
 * sends a what-3 message with it through the handler, and reports a load-result stage.
 */
package ad.feed.loader;

import android.content.Context;
import android.os.Handler;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.albevo.combine.config.AdSettings;
import com.albevo.player.services.base.AppContext2;
import com.umeng.message.api.UPushAdApi;
import com.umeng.union.UMNativeAD;
import com.umeng.union.UMUnionSdk;

import ad.loader.AdSdkInitializer;
import ad.loader.ResIds;
import ad.model.AdConfig;
import ad.model.AdItem;
import ad.nativead.UmengNativeAd;
import ad.report.AdReporter;
import app.ads3.AbstractAdLoader;

import org.json.JSONObject;

public class UmengNativeAdapter extends AbstractAdLoader {

    public UmengNativeAdapter(Context context, String requestId, JSONObject params, Handler handler) {
        super(context, requestId, params, handler);
    }

    @Override
    public void initAd() {
        // Setup is skipped when the shared initializer already reports Umeng as ready, so repeated
        // calls do not initialize again.
        if (!AdSdkInitializer.getInstance().isUmengInitialized()) {
            Pair<String, String> umeng = AdSettings.getInstance().getPlatforms().get("um");
            assert umeng != null;
            // The pair's first value is used as the app key and its second as the secret.
            String appKey = umeng.first;
            String secret = umeng.second;
            AdSdkInitializer.getInstance().initUmeng(context, appKey, secret);
        }
    }

    @Override
    public void doLoad(@NonNull AdItem adItem, boolean isServerBidding, boolean isBidding, AdConfig adConfig) {
        UmengNativeAd adRecord = new UmengNativeAd(adItem, slotId, requestId, isServerBidding, params, startTime, isBidding);
        if (adConfig.isCollectionEnable()) {
            AdReporter.reportAdStage(adRecord,
                    AppContext2.getContext().getString(ResIds.StringRes2.ad_stage_request),
                    "", "");
        }
        // If the SDK is not initialized, the load fails at once with reason "2007|" plus the
        // localized message, and no load is started.
        if (!AdSdkInitializer.getInstance().isUmengInitialized()) {
            adRecord.loaded = false;
            handler.sendMessage(handler.obtainMessage(3, adRecord));
            String message = AppContext2.getContext().getString(ResIds.StringRes2.error_umeng_not_initialized);
            AdReporter.reportAdStage(adRecord,
                    AppContext2.getContext().getString(ResIds.StringRes2.ad_stage_load_result),
                    "2007|" + message, "");
            return;
        }

        // Here adItem only supplies the price; no ad id from it is passed to the SDK.
        UMUnionSdk.loadFeedAd(new UPushAdApi.AdLoadListener<UMNativeAD>() {
            // The SDK's text is reported unchanged as the reason.
            public void a(UPushAdApi.AdType adType, String s) {
                adRecord.loaded = false;
                handler.sendMessage(handler.obtainMessage(3, adRecord));
                AdReporter.reportAdStage(adRecord,
                        AppContext2.getContext().getString(ResIds.StringRes2.ad_stage_load_result),
                        s, "");
            }

            public void b(UPushAdApi.AdType adType, UPushAdApi.AdDisplay adDisplay) {
                // The display object is cast to UMNativeAD; any other type would throw
                // ClassCastException at this point.
                UMNativeAD nativeAd = (UMNativeAD) adDisplay;
                adRecord.ecpm = adItem.getPrice();
                adRecord.data = nativeAd;
                // Media type 0 is passed, so whether the ad is dropped depends only on the filter
                // type.
                if (isChanged(0, adConfig.getFilterType())) {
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
        });
    }

    @Override
    public String getSource() {
        return "um";
    }
}
