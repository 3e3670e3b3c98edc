/*
 * Loads one native feed ad from the Klevin SDK for the "yky" source. initAd looks up the platform
 * id and initializes Klevin. doLoad fails at once if that has not finished; otherwise it builds a
 * NativeAdRequest for one ad using the numeric position id and loads it. The anonymous listener
 * uses the first returned ad, prices it with the request price and runs the isChanged filter. Each
 * outcome posts message 3 carrying the KlevinNativeAd to the handler and sends a stage_load
 * report.
 */
package ad.feed.loader;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.albevo.combine.config.AdSettings;
import com.albevo.combine.utils.AdLogger;
import com.albevo.player.services.base.AppContext;
import com.tencent.klevin.ads.ad.NativeAd;
import com.tencent.klevin.ads.ad.NativeAdRequest;

import ad.loader.AdSdkInitializer;
import ad.loader.ResIds;
import ad.model.AdConfig;
import ad.model.AdItem;
import ad.nativead.KlevinNativeAd;
import ad.report.AdReporter;
import app.ads3.AbstractAdLoader;
import util.ListUtils;

import java.util.List;
import java.util.Objects;

import org.json.JSONObject;

public class YkyFeedLoader extends AbstractAdLoader {
    public YkyFeedLoader(Context context, String adsSource, JSONObject timeoutConfig, Handler handler) {
        super(context, adsSource, timeoutConfig, handler);
    }

    @Override
    public String getSource() {
        return "yky";
    }

    @Override
    public void initAd() {
        // requireNonNull throws NullPointerException when AdSettings has no "yky" entry, and only
        // the first element of the pair is used.
        Pair<String, String> params = Objects.requireNonNull(AdSettings.getInstance().getPlatforms().get("yky"));
        AdSdkInitializer.getInstance().initKlevin(context, params.first);
    }

    @Override
    public void doLoad(@NonNull AdItem request, boolean isC2SBidding, boolean isServerBidding, AdConfig config) {
        KlevinNativeAd adInfo = new KlevinNativeAd(request, slotId, requestId, isC2SBidding, params, startTime, isServerBidding);
        if (config.isCollectionEnable()) {
            AdReporter.reportAdStage(adInfo, AppContext.getContext().getString(ResIds.Strings.stage_request), "", "");
        }
        // There is no waiting for initialization here, so an unready SDK ends the request with
        // code 2007.
        if (!AdSdkInitializer.getInstance().isKlevinInitialized()) {
            adInfo.loaded = false;
            handler.sendMessage(handler.obtainMessage(3, adInfo));
            String message = AppContext.getContext().getString(ResIds.Strings.error_yky_not_init);
            AdLogger.w("YkyRdFeedLoader", "error message -->" + message);
            AdReporter.reportAdStage(adInfo, AppContext.getContext().getString(ResIds.Strings.stage_load), "2007|" + message, "");
            return;
        }

        NativeAdRequest.Builder adLoad = new NativeAdRequest.Builder();
        try {
            // The ad id must parse as a long. "9001" parses, while "pos9001" throws and becomes a
            // 2007 failure carrying the exception message.
            adLoad.setPosId(Long.parseLong(request.getAdId())).setAdCount(1);
        } catch (Exception e) {
            adInfo.loaded = false;
            handler.sendMessage(handler.obtainMessage(3, adInfo));
            AdLogger.e("YkyRdFeedLoader", "error message -->" + e.getMessage());
            AdReporter.reportAdStage(adInfo, AppContext.getContext().getString(ResIds.Strings.stage_load), "2007|" + e.getMessage(), "");
            return;
        }
        // The listener callbacks capture request, adInfo, startTime and config from this call.
        NativeAd.load(adLoad.build(), new NativeAd.NativeAdLoadListener() {
            @Override
            public void onAdLoadError(int code, String message) {
                AdLogger.w("YkyRdFeedLoader", "load error-->code:" + code + "\tmessage:" + message + "\tadId:" + request.getAdId());
                adInfo.loaded = false;
                handler.sendMessage(handler.obtainMessage(3, adInfo));
                AdReporter.reportAdStage(adInfo, AppContext.getContext().getString(ResIds.Strings.stage_load), code + "|" + message, "");
            }

            @Override
            public void onAdLoaded(Object o) {
                // The SDK hands the result over as Object, and it is cast unchecked to a list of
                // NativeAd. An element of another type would fail only when data.get(0) is
                // assigned.
                List<NativeAd> data = (List<NativeAd>) o;
                if (ListUtils.isEmpty(data)) {
                    String message = AppContext.getContext().getString(ResIds.Strings.error_empty_ad);
                    AdLogger.w("YkyRdFeedLoader", "load error-->" + "\tmessage:" + message + "\tadId:" + request.getAdId());
                    adInfo.loaded = false;
                    handler.sendMessage(handler.obtainMessage(3, adInfo));
                    AdReporter.reportAdStage(adInfo, AppContext.getContext().getString(ResIds.Strings.stage_load), message, "");
                } else {
                    // Load time is elapsedRealtime minus the loader's startTime, in milliseconds.
                    AdLogger.i("YkyRdFeedLoader", "load succeed-->\tadId:" + request.getAdId() + "\tspendTime->" + (SystemClock.elapsedRealtime() - startTime));
                    // Only the first ad is kept, and setAdCount(1) asks for one.
                    NativeAd ad = data.get(0);
                    adInfo.ecpm = request.getPrice();
                    adInfo.data = ad;
                    // The ad type passed to isChanged is always 0 here, so the result depends only
                    // on the configured filter type. A true result posts the ad as unloaded with a
                    // "filter drop" report.
                    if (isChanged(0, config.getFilterType())) {
                        adInfo.loaded = false;
                        handler.sendMessage(handler.obtainMessage(3, adInfo));
                        AdReporter.reportAdStage(adInfo, AppContext.getContext().getString(ResIds.Strings.stage_load), "filter drop", "");
                    } else {
                        adInfo.loaded = true;
                        handler.sendMessage(handler.obtainMessage(3, adInfo));
                        AdReporter.reportAdStage(adInfo, AppContext.getContext().getString(ResIds.Strings.stage_load), "", "");
                    }
                }
            }
        });
    }

}
