/*
 * Loads a single native feed ad from the Kuaishou SDK for the "ks" source. initAd reads the
 * platform app id from AdSettings and initializes the SDK. doLoad then checks initialization,
 * builds a KsScene from the numeric ad id and asks the SDK's load manager for native ads. The
 * anonymous listener takes the first ad, sets its price, maps its interaction type to a filter
 * type and asks isChanged whether to drop it. Every outcome posts message 3 carrying the
 * KuaishouNativeAd to the handler and sends a stage_load report.
 */
package ad.feed.loader;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.albevo.combine.config.AdSettings;
import com.albevo.combine.utils.AdLogger;
import com.albevo.player.services.base.AppContext;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsScene;

import ad.loader.AdSdkInitializer;
import ad.loader.ResIds;
import ad.model.AdConfig;
import ad.model.AdItem;
import ad.nativead.KuaishouNativeAd;
import ad.report.AdReporter;
import app.ads3.AbstractAdLoader;
import util.ListUtils;

import java.util.List;
import java.util.Objects;

import org.json.JSONObject;

public class KsFeedLoader extends AbstractAdLoader {
    public KsFeedLoader(Context context, String adsSource, JSONObject timeoutConfig, Handler handler) {
        super(context, adsSource, timeoutConfig, handler);
    }

    @Override
    public String getSource() {
        return "ks";
    }

    @Override
    public void initAd() {
        // The init call runs on every invocation, with no initialized check here. requireNonNull
        // throws NullPointerException when no "ks" entry is configured.
        Pair<String, String> params = Objects.requireNonNull(AdSettings.getInstance().getPlatforms().get("ks"));
        AdSdkInitializer.getInstance().initKuaishou(context, params.first);
    }

    @Override
    public void doLoad(@NonNull AdItem request, boolean isC2SBidding, boolean isServerBidding, AdConfig config) {
        // Request-stage reporting depends on isCollectionEnable, but the load-stage reports below
        // are sent regardless.
        KuaishouNativeAd adInfo = new KuaishouNativeAd(request, slotId, requestId, isC2SBidding, params, startTime, isServerBidding);
        if (config.isCollectionEnable()) {
            AdReporter.reportAdStage(adInfo, AppContext.getContext().getString(ResIds.Strings.stage_request), "", "");
        }
        // If the SDK is not ready, the load fails immediately with code 2007 instead of waiting
        // for initialization.
        if (!AdSdkInitializer.getInstance().isKsInitialized()) {
            adInfo.loaded = false;
            handler.sendMessage(handler.obtainMessage(3, adInfo));
            String message = AppContext.getContext().getString(ResIds.Strings.error_ks_not_init);
            AdLogger.w("KsRdFeedLoader", "error message -->" + message);
            AdReporter.reportAdStage(adInfo, AppContext.getContext().getString(ResIds.Strings.stage_load), "2007|" + message, "");
            return;
        }
        KsScene scene;
        // The ad id must parse as a long. "12345" works, while "ks_12345" throws
        // NumberFormatException, which the catch turns into a 2007 failure carrying the exception
        // message.
        try {
            scene = new KsScene.Builder(Long.parseLong(request.getAdId())).build();
        } catch (Exception e) {
            adInfo.loaded = false;
            handler.sendMessage(handler.obtainMessage(3, adInfo));
            AdLogger.e("KsRdFeedLoader", "error message -->" + e.getMessage());
            AdReporter.reportAdStage(adInfo, AppContext.getContext().getString(ResIds.Strings.stage_load), "2007|" + e.getMessage(), "");
            return;
        }
        // The callbacks run later and reuse request, adInfo, startTime and config from this call.
        KsAdSDK.getLoadManager().loadNativeAd(scene, new KsLoadManager.NativeAdListener() {
            @Override
            public void onError(int code, String message) {
                AdLogger.w("KsRdFeedLoader", "load error-->code:" + code + "\tmessage:" + message + "\tadId:" + request.getAdId());
                adInfo.loaded = false;
                handler.sendMessage(handler.obtainMessage(3, adInfo));
                AdReporter.reportAdStage(adInfo, AppContext.getContext().getString(ResIds.Strings.stage_load), code + "|" + message, "");
            }

            @Override
            public void onNativeAdLoad(@Nullable List<KsNativeAd> list) {
                // An empty result is reported with only the localized empty-ad message, without an
                // SDK code.
                if (ListUtils.isEmpty(list)) {
                    String message = AppContext.getContext().getString(ResIds.Strings.error_empty_ad);
                    AdLogger.w("KsRdFeedLoader", "load error-->\tmessage:" + message + "\tadId:" + request.getAdId());
                    adInfo.loaded = false;
                    handler.sendMessage(handler.obtainMessage(3, adInfo));
                    AdReporter.reportAdStage(adInfo, AppContext.getContext().getString(ResIds.Strings.stage_load), message, "");
                } else {
                    AdLogger.i("KsRdFeedLoader", "load succeed-->\tadId:" + request.getAdId() + "\tspendTime->" + (SystemClock.elapsedRealtime() - startTime));
                    // Only the first ad is used even if the SDK returns more. It may still be
                    // null, which the branches below handle.
                    KsNativeAd ad = list.get(0);
                    // Under server bidding with a non-null ad the price is the ad's own eCPM.
                    // Otherwise it is the request price.
                    if (isServerBidding && ad != null) {
                        adInfo.ecpm = ad.getECPM();
                    } else {
                        adInfo.ecpm = request.getPrice();
                    }
                    // data is stored before filtering, so a dropped result still holds the ad.
                    adInfo.data = ad;
                    // map the interaction type to the filter model: 1 and 2 pass through, anything else is 0
                    int filterType;
                    if (ad != null) {
                        int interactionType = ad.getInteractionType();
                        if (interactionType == 1) {
                            filterType = 1;
                        } else if (interactionType == 2) {
                            filterType = 2;
                        } else {
                            filterType = 0;
                        }
                    } else {
                        filterType = 0;
                    }
                    // isChanged compares the ad's mapped type with the configured filter type, so
                    // a type-2 ad is checked as isChanged(2, configured). When it returns true the
                    // ad is posted as unloaded and reported as "filter drop".
                    if (isChanged(filterType, config.getFilterType())) {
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
