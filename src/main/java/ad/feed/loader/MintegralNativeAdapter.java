/*
 * Loads one Mintegral native feed ad and routes the outcome through the shared handler. doLoad
 * posts to the main thread, where loadNativeAd builds a MintegralNativeAd record, splits the ad id
 * into two parts for the SDK properties and attaches a listener. It then posts the actual load to
 * the main thread again. The listener settles the load by sending a what-3 message with the record
 * and reporting a load-result stage, and it also reports click and exposure stages against the
 * same record. initAd takes the app id and key from the "Mintegral" platform entry in AdSettings.
 */
package ad.feed.loader;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.albevo.combine.config.AdSettings;
import com.albevo.combine.utils.AdLogger;
import com.albevo.combine.utils.MainHandler;
import com.albevo.player.services.base.AppContext2;
import com.mbridge.msdk.out.Campaign;
import com.mbridge.msdk.out.Frame;
import com.mbridge.msdk.out.MBNativeHandler;
import com.mbridge.msdk.out.NativeListener;

import ad.loader.AdManager;
import ad.loader.AdSdkInitializer;
import ad.loader.ResIds;
import ad.model.AdConfig;
import ad.model.AdItem;
import ad.nativead.MintegralNativeAd;
import ad.report.AdReporter;
import app.ads3.AbstractAdLoader;
import util.ListUtils;
import util.StringUtils;

import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONObject;

public class MintegralNativeAdapter extends AbstractAdLoader {

    public static final int FEED_TYPE = 0;

    public MintegralNativeAdapter(Context context, String requestId, JSONObject params, Handler handler) {
        super(context, requestId, params, handler);
    }

    @Override
    public void initAd() {
        // A missing "Mintegral" pair throws NullPointerException here. The pair's first value is
        // used as the app id and its second as the app key.
        Pair<String, String> platform = AdSettings.getInstance().getPlatforms().get("Mintegral");
        Objects.requireNonNull(platform);
        String appId = platform.first;
        String appKey = platform.second;
        AdSdkInitializer.getInstance().initMbridge(appId, appKey);
    }

    /**
     * Runs on the main looper, because doLoad posts it there.
     */
    private void loadOnMainThread(@androidx.annotation.NonNull AdItem adItem, boolean isServerBidding, boolean isBidding, AdConfig adConfig) {
        loadNativeAd(adItem, isServerBidding, isBidding, adConfig);
    }

    public final void loadNativeAd(@androidx.annotation.NonNull AdItem adItem, boolean isServerBidding, boolean isBidding, AdConfig adConfig) {
        MintegralNativeAd adRecord = new MintegralNativeAd(adItem, slotId, requestId, isServerBidding, params, startTime, isBidding);
        if (adConfig.isCollectionEnable()) {
            AdReporter.reportAdStage(adRecord,
                    AppContext2.getContext().getString(ResIds.StringRes2.ad_stage_request),
                    "", "");
        }
        // The ad id must split into exactly two dash-separated parts. For example "123-456" gives
        // pid {"123", "456"}, while "123" (one part) or "1-2-3" (three parts) is rejected.
        String[] pid = adItem.getAdId().split("-");
        // This rejection is reported under the request stage with "ad id null". No load-result
        // stage is reported for it.
        if (pid.length != 2) {
            adRecord.loaded = false;
            handler.sendMessage(handler.obtainMessage(3, adRecord));
            AdReporter.reportAdStage(adRecord,
                    AppContext2.getContext().getString(ResIds.StringRes2.ad_stage_request),
                    "ad id null", "");
            return;
        }
        // The two parts are passed to the SDK as its two identifiers, in that order.
        Map<String, Object> properties = MBNativeHandler.getNativeProperties(pid[0], pid[1]);
        MBNativeHandler mBNativeHandler = new MBNativeHandler(properties, AppContext2.getContext());
        // Asks for one ad per load through the shared property map.
        properties.put("ad_num", 1);
        mBNativeHandler.setAdListener(new NativeListener.NativeAdListener() {
            public void d(List<Campaign> list, int type) {
                // A null or empty list counts as a failure, reported with the localized empty-list
                // message; otherwise only the first campaign is looked at.
                if (ListUtils.isEmpty(list)) {
                    String message = AppContext2.getContext().getString(ResIds.StringRes2.error_ad_list_empty);
                    AdLogger.error("d0", "load error-->\tmessage:" + message + "\tadId:" + adItem.getAdId());
                    adRecord.loaded = false;
                    handler.sendMessage(handler.obtainMessage(3, adRecord));
                    AdReporter.reportAdStage(adRecord,
                            AppContext2.getContext().getString(ResIds.StringRes2.ad_stage_load_result),
                            message, "");
                } else {
                    AdLogger.info("d0", "load succeed-->\tadId:" + adItem.getAdId() + "\tspendTime->" + (SystemClock.elapsedRealtime() - startTime));
                    Campaign campaign = list.get(0);
                    // A campaign without an image URL is rejected before the record is filled, so
                    // data and nativeHandler stay unset in that case.
                    if (StringUtils.isEmpty(campaign.getImageUrl())) {
                        adRecord.loaded = false;
                        handler.sendMessage(handler.obtainMessage(3, adRecord));
                        AdReporter.reportAdStage(adRecord,
                                AppContext2.getContext().getString(ResIds.StringRes2.ad_stage_load_result),
                                "image url is empty", "");
                    } else {
                        // The handler that loaded the campaign is kept on the record next to it.
                        adRecord.data = campaign;
                        adRecord.nativeHandler = mBNativeHandler;
                        adRecord.ecpm = adItem.getPrice();
                        // Media type 0 is always passed here, so the filter decision depends only
                        // on the configured filter type.
                        if (MintegralNativeAdapter.this.isChanged(0, adConfig.getFilterType())) {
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
            }

            // The same text fills both the code and the message slots of the log line, and it is
            // reported unchanged as the reason.
            public void c(String message) {
                AdLogger.error("d0", "load error-->code:" + message + "\tmessage:" + message + "\tadId:" + adItem.getAdId());
                adRecord.loaded = false;
                handler.sendMessage(handler.obtainMessage(3, adRecord));
                AdReporter.reportAdStage(adRecord,
                        AppContext2.getContext().getString(ResIds.StringRes2.ad_stage_load_result),
                        message, "");
            }

            public void b(List<Frame> list) {

            }

            // Tells the record's container through onCompleted, if a container is attached, and
            // then reports the click stage.
            public void a(Campaign campaign) {
                AdLogger.info("d0", "onAdClick");
                if (adRecord.adContainer != null) {
                    adRecord.adContainer.onCompleted(adRecord);
                }
                AdReporter.reportAdStage(adRecord,
                        AppContext2.getContext().getString(ResIds.StringRes2.ad_stage_click),
                        "", "");
            }

            // Tells the container through onPending, reports the exposure stage, and then uploads
            // the record's info through the shared AdManager loader.
            public void e(int i) {
                AdLogger.info("d0", "onADExposed");
                if (adRecord.adContainer != null) {
                    adRecord.adContainer.onPending(adRecord);
                }
                AdReporter.reportAdStage(adRecord,
                        AppContext2.getContext().getString(ResIds.StringRes2.ad_stage_exposure),
                        "", "");
                AdManager.getInstance().adLoader.uploadAdInfo(adRecord);
            }
        });
        // The load is posted after the listener is attached, so the callbacks are wired before any
        // request goes out.
        MainHandler.handler.post(() -> {
            mBNativeHandler.load();
        });
    }

    @Override
    public void doLoad(@NonNull AdItem adItem, boolean isServerBidding, boolean isBidding, AdConfig adConfig) {
        // All Mintegral work starts on the main thread, whatever thread calls doLoad.
        MainHandler.handler.post(() -> {
            loadOnMainThread(adItem, isServerBidding, isBidding, adConfig);
        });
    }

    @Override
    public String getSource() {
        return "Mintegral";
    }
}
