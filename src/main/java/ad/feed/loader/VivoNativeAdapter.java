/*
 * Loads one vivo native feed ad into a VivoFeedAd record and reports the outcome through the
 * shared handler. doLoad creates the record, optionally reports the request stage, and fails at
 * once when the vivo SDK is not initialized. Otherwise requestAd, which needs an Activity context,
 * builds the SDK request and its listener. The listener settles the load by setting loaded,
 * sending a what-3 message with the record and reporting a load-result stage, and it later reports
 * exposure and click stages for the same record.
 */
package ad.feed.loader;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.albevo.combine.config.AdSettings;
import com.albevo.combine.utils.AdLogger;
import com.albevo.player.services.base.AppContext2;
import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.nativead.NativeAdParams;
import com.vivo.mobilead.nativead.VivoNativeAd;

import ad.loader.AdManager;
import ad.loader.AdSdkInitializer;
import ad.loader.ResIds;
import ad.model.AdConfig;
import ad.model.AdItem;
import ad.nativead.VivoFeedAd;
import ad.report.AdReporter;
import app.ads3.AbstractAdLoader;
import util.ListUtils;
import util.StringUtils;

import java.util.List;
import java.util.Objects;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONObject;

public class VivoNativeAdapter extends AbstractAdLoader {

    public static final int FEED_TYPE = 0;
    /**
     * Every requestAd call overwrites this, so it holds only the most recent request's SDK object.
     */
    public VivoNativeAd nativeAd;

    public VivoNativeAdapter(Context context, String requestId, JSONObject params, Handler handler) {
        super(context, requestId, params, handler);
    }

    @Override
    public void initAd() {
        // Initializes with the application context and only the first value of the "vivo" pair; a
        // missing pair throws NullPointerException.
        if (!AdSdkInitializer.getInstance().isVivoInitialized()) {
            Pair<String, String> vivo = AdSettings.getInstance().getPlatforms().get("vivo");
            Objects.requireNonNull(vivo);
            String appId = vivo.first;
            AdSdkInitializer.getInstance().initVivo(context.getApplicationContext(), appId);
        }
    }

    @Override
    public void doLoad(@NonNull AdItem adItem, boolean isServerBidding, boolean isBidding, AdConfig adConfig) {
        // The record is built before the initialization check, so even the early failure has a
        // record to send to the handler.
        VivoFeedAd adRecord = new VivoFeedAd(adItem, slotId, requestId, isServerBidding, params, startTime, isBidding);
        if (adConfig.isCollectionEnable()) {
            AdReporter.reportAdStage(adRecord,
                    AppContext2.getContext().getString(ResIds.StringRes2.ad_stage_request),
                    "", "");
        }
        // If the SDK is not initialized, the load ends here with reason "2007|" plus the localized
        // message.
        if (!AdSdkInitializer.getInstance().isVivoInitialized()) {
            adRecord.loaded = false;
            handler.sendMessage(handler.obtainMessage(3, adRecord));
            String message = AppContext2.getContext().getString(ResIds.StringRes2.error_vivo_not_initialized);
            AdLogger.error("b55", "error message -->" + message);
            AdReporter.reportAdStage(adRecord,
                    AppContext2.getContext().getString(ResIds.StringRes2.ad_stage_load_result),
                    "2007|" + message, "");
            return;
        }

        if (!AdSdkInitializer.getInstance().isVivoInitialized()) {
            AdSdkInitializer.getInstance().addObserver(new Observer() {
                @Override
                public void update(Observable o, Object platform) {
                    if (!StringUtils.equals((String) platform, "vivo")) {
                        return;
                    }
                    AdSdkInitializer.getInstance().deleteObserver(this);
                    if (AdSdkInitializer.getInstance().isVivoInitialized()) {
                        requestAd(adItem, adConfig, adRecord, isBidding);
                    } else {
                        adRecord.loaded = false;
                        handler.sendMessage(handler.obtainMessage(3, adRecord));
                        String message = AppContext2.getContext().getString(ResIds.StringRes2.error_vivo_not_initialized);
                        AdLogger.error("b55", "error message -->" + message);
                        AdReporter.reportAdStage(adRecord,
                                AppContext2.getContext().getString(ResIds.StringRes2.ad_stage_load_result),
                                "2007|" + message, "");
                    }
                }
            });
        } else {
            requestAd(adItem, adConfig, adRecord, isBidding);
        }
    }

    public final void requestAd(@androidx.annotation.NonNull AdItem adItem, AdConfig adConfig, VivoFeedAd adRecord, boolean isBidding) {
        // VivoNativeAd is built from an Activity, so any other kind of context fails with reason
        // "2011|" plus the localized message.
        if (!(context instanceof Activity)) {
            adRecord.loaded = false;
            handler.sendMessage(handler.obtainMessage(3, adRecord));
            String message = AppContext2.getContext().getString(ResIds.StringRes2.error_context_not_activity);
            AdReporter.reportAdStage(adRecord,
                    AppContext2.getContext().getString(ResIds.StringRes2.ad_stage_load_result),
                    "2011|" + message, "");
            return;
        }

        NativeAdParams.Builder builder = new NativeAdParams.Builder(adItem.getAdId());
        // One ad is requested, and only the first response is used below.
        builder.setAdCount(1);
        NativeAdParams adParams = builder.build(); //创建广告请求参数NativeAdParams实例
        // A one-element array lets the anonymous listener read the instance created for this call,
        // because that instance is assigned only after the listener exists.
        final VivoNativeAd[] requestedAd = new VivoNativeAd[1];

        NativeAdListener listener = new NativeAdListener() {
            @Override
            public void onNoAD(AdError adError) {
                // The reason is reported as the error code and error message joined by a pipe.
                AdLogger.error("b55", "load error-->code:" + adError.getErrorCode() + "\tmessage:" + adError.getErrorMsg() + "\tadId:" + adItem.getAdId());
                adRecord.loaded = false;
                handler.sendMessage(handler.obtainMessage(3, adRecord));
                AdReporter.reportAdStage(adRecord,
                        AppContext2.getContext().getString(ResIds.StringRes2.ad_stage_load_result),
                        adError.getErrorCode() + "|" + adError.getErrorMsg(), "");
            }

            @Override
            public void onADLoaded(List<NativeResponse> ads) {
                new StringBuilder().append(slotId).append(":vivo rd feed loaded");
                // A null or empty list counts as a failure, reported with the localized empty-list
                // message.
                if (ListUtils.isEmpty(ads)) {
                    String message = AppContext2.getContext().getString(ResIds.StringRes2.error_ad_list_empty);
                    AdLogger.error("b55", "load error-->\tmessage:" + message + "\tadId:" + adItem.getAdId());
                    adRecord.loaded = false;
                    handler.sendMessage(handler.obtainMessage(3, adRecord));
                    AdReporter.reportAdStage(adRecord,
                            AppContext2.getContext().getString(ResIds.StringRes2.ad_stage_load_result),
                            message, "");
                } else {
                    AdLogger.info("b55", "load succeed-->\tadId:" + adItem.getAdId() + "\tspendTime->" + (SystemClock.elapsedRealtime() - startTime));
                    NativeResponse nativeResponse = ads.get(0);
                    adRecord.nativeResponse = nativeResponse;
                    // This reads the instance created for this request, even if requestAd has
                    // run again on this adapter since.
                    adRecord.data = requestedAd[0];
                    // In bidding mode the price is read from the vivo response; otherwise the
                    // configured item price is used.
                    if (isBidding) {
                        adRecord.ecpm = nativeResponse.getPrice();
                    } else {
                        adRecord.ecpm = adItem.getPrice();
                    }
                    // map vivo's ad type to the media type checked by the filter
                    NativeResponse loadedResponse = adRecord.nativeResponse;
                    int mediaType;
                    if (loadedResponse != null) {
                        int adType = loadedResponse.getAdType();
                        // For example, adType 0 gives media type 2 and adType 1 gives 1. Any other
                        // value, or a missing response, gives 0.
                        if (adType == 0) {
                            mediaType = 2;
                        } else if (adType == 1) {
                            mediaType = 1;
                        } else {
                            mediaType = 0;
                        }
                    } else {
                        mediaType = 0;
                    }
                    // A true result drops the ad as "filter drop", even though nativeResponse,
                    // data and ecpm are already set on the record.
                    if (isChanged(mediaType, adConfig.getFilterType())) {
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

            }

            @Override
            public void onAdShow(NativeResponse nativeResponse) {
                new StringBuilder().append(slotId).append(":vivo rd feed show");
                // Exposure notifies the container's onPending if a container is attached, reports
                // the exposure stage, and then uploads the record's info through AdManager.
                if (adRecord.adContainer != null) {
                    adRecord.adContainer.onPending(adRecord);
                }
                AdReporter.reportAdStage(adRecord,
                        AppContext2.getContext().getString(ResIds.StringRes2.ad_stage_exposure),
                        "", "");
                AdManager.getInstance().adLoader.uploadAdInfo(adRecord);
            }

            @Override
            public void onClick(NativeResponse nativeResponse) {
                new StringBuilder().append(slotId).append(":vivo rd feed click");
                // Click notifies the container's onCompleted, if one is attached, before reporting
                // the click stage.
                if (adRecord.adContainer != null) {
                    adRecord.adContainer.onCompleted(adRecord);
                }
                AdReporter.reportAdStage(adRecord,
                        AppContext2.getContext().getString(ResIds.StringRes2.ad_stage_click),
                        "", "");
            }
        };
        // The instance is stored before loadAd so it is already set when the success callback reads
        // it.
        nativeAd = new VivoNativeAd((Activity) context, adParams, listener);
        requestedAd[0] = nativeAd;
        nativeAd.loadAd();
    }

    @Override
    public String getSource() {
        // Matches the platform key that initAd reads from AdSettings.
        return "vivo";
    }
}
