/*
 * Loads a Kuaishou native ad for an interstitial slot and hands the outcome to a Handler. initAd
 * starts the Kuaishou SDK with the app ID configured for "ks". doLoad builds a holder from the
 * item and the inherited request fields (slot, request ID, params, start time), then checks SDK
 * initialisation and parses the ad ID into a scene. It then requests native ads. Every failure and
 * success path sets holder.loaded, sends one handler message with what 3 carrying the holder, and
 * reports a response stage. A filter on the interaction type can turn a loaded ad into a drop.
 */
package app.ad.loader;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.albevo.combine.config.AdSettings;
import com.albevo.combine.utils.AdLogger;
import com.albevo.player.services.base.AppContext2;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsScene;

import java.util.List;
import java.util.Objects;

import ad.loader.AdSdkInitializer;
import ad.loader.ResIds;
import ad.model.AdConfig;
import ad.model.AdItem;
import ad.report.AdReporter;
import app.ads3.AbstractAdLoader;
import nativead.KsNativeAdHolder;
import util.ListUtils;

import org.json.JSONObject;

/**
 * 快手原生插屏广告加载器
 *
 */
public class KsInterstitialLoader extends AbstractAdLoader {
    /**
     * This key also selects the platform entry read in initAd.
     */
    @Override
    public String getSource() {
        return "ks";
    }

    @Override
    public void initAd() {
        // Throws NullPointerException when the platform map has no "ks" entry. The first element
        // of the pair is used as the app ID.
        Pair<String, String> platform = AdSettings.getInstance().getPlatforms().get("ks");
        Objects.requireNonNull(platform);
        String appId = platform.first;
        AdSdkInitializer.getInstance().initKuaishou(context, appId);
    }

    /**
     * The request stage is reported only when collection is enabled, but response stages are
     * reported on every path regardless.
     */
    @Override
    public void doLoad(@NonNull AdItem adItem, boolean toStrategy, boolean needCache, AdConfig adConfig) {
        KsNativeAdHolder adHolder = new KsNativeAdHolder(adItem, slotId, requestId, toStrategy, params, startTime, needCache);
        if (adConfig.isCollectionEnable()) {
            AdReporter.reportAdStage(adHolder, AppContext2.getContext().getString(ResIds.StringRes2.stage_request), "", "");
        }
        // Without an initialised SDK, no request is made; the failure is sent and reported with
        // the prefix "2007|" plus the localised message.
        if (!AdSdkInitializer.getInstance().isKsInitialized()) {
            adHolder.loaded = false;
            handler.sendMessage(handler.obtainMessage(3, adHolder));
            String errorMessage = AppContext2.getContext().getString(ResIds.StringRes2.error_sdk_not_init);
            AdLogger.error("KsRdInterstitialLoader", "error message -->" + errorMessage);
            AdReporter.reportAdStage(adHolder, AppContext2.getContext().getString(ResIds.StringRes2.stage_response), "2007|" + errorMessage, "");
            return;
        }
        KsScene scene;
        try {
            // The ad ID must be a decimal long. A value such as "abc" makes parseLong throw
            // NumberFormatException, which takes the same 2007 failure path with the exception
            // message.
            scene = new KsScene.Builder(Long.parseLong(adItem.getAdId())).build();
        } catch (Exception e) {
            adHolder.loaded = false;
            handler.sendMessage(handler.obtainMessage(3, adHolder));
            AdLogger.fail("KsRdInterstitialLoader", "error message -->" + e.getMessage());
            AdReporter.reportAdStage(adHolder, AppContext2.getContext().getString(ResIds.StringRes2.stage_response), "2007|" + e.getMessage(), "");
            return;
        }
        KsAdSDK.getLoadManager().loadNativeAd(scene, new KsLoadManager.NativeAdListener() {
            @Override
            public void onError(int i, String s) {
                // Reports the SDK's code and message as "code|message", for example "40003|no
                // fill".
                AdLogger.error("KsRdInterstitialLoader", "load error-->code:" + i + "\tmessage:" + s + "\tadId:" + adItem.getAdId());
                adHolder.loaded = false;
                handler.sendMessage(handler.obtainMessage(3, adHolder));
                AdReporter.reportAdStage(adHolder, AppContext2.getContext().getString(ResIds.StringRes2.stage_response), i + "|" + s, "");
            }

            @Override
            public void onNativeAdLoad(@Nullable List<KsNativeAd> list) {
                // A null or empty list counts as no fill and is reported with the localised no-ad
                // message instead of a code.
                if (ListUtils.isEmpty(list)) {
                    String errorMessage = AppContext2.getContext().getString(ResIds.StringRes2.error_no_ad);
                    AdLogger.error("KsRdInterstitialLoader", "load error-->\tmessage:" + errorMessage + "\tadId:" + adItem.getAdId());
                    adHolder.loaded = false;

                    handler.sendMessage(handler.obtainMessage(3, adHolder));
                    AdReporter.reportAdStage(adHolder, AppContext2.getContext().getString(ResIds.StringRes2.stage_response), errorMessage, "");
                } else {
                    AdLogger.debug("KsRdInterstitialLoader", "load succeed-->\tadId:" + adItem.getAdId() + "\tspendTime->" + (SystemClock.elapsedRealtime() - startTime));
                    // Only the first ad in the list is used. With needCache and a non-null ad the
                    // SDK's ECPM is kept; otherwise the configured price is used.
                    KsNativeAd ksNativeAd = list.get(0);
                    // For example, with needCache false the configured item price is used even
                    // when the SDK returns its own ECPM.
                    if (needCache && ksNativeAd != null) {
                        adHolder.ecpm = ksNativeAd.getECPM();
                    } else {
                        adHolder.ecpm = adItem.getPrice();
                    }
                    adHolder.data = ksNativeAd;

                    // 交互类型映射：1 -> 1，2 -> 2，其余或无广告 -> 0
                    int adType = 2;
                    if (ksNativeAd != null) {
                        int type = ksNativeAd.getInteractionType();
                        if (type == 1) {
                            adType = 1;
                        } else if (type != 2) {
                            adType = 0;
                        }
                    } else {
                        adType = 0;
                    }
                    // isChanged compares the mapped type with the configured filter type. A true
                    // result drops a successfully loaded ad, which is then sent with loaded false
                    // and reported as "filter drop".
                    boolean interactionType = isChanged(adType, adConfig.getFilterType());
                    if (interactionType) {
                        adHolder.loaded = false;
                        handler.sendMessage(handler.obtainMessage(3, adHolder));
                        AdReporter.reportAdStage(adHolder, AppContext2.getContext().getString(ResIds.StringRes2.stage_response), "filter drop", "");
                    } else {
                        adHolder.loaded = true;
                        // The success message is sent before the response stage is reported, as on
                        // every other path.
                        handler.sendMessage(handler.obtainMessage(3, adHolder));
                        AdReporter.reportAdStage(adHolder, AppContext2.getContext().getString(ResIds.StringRes2.stage_response), "", "");
                    }
                }
            }
        });
    }

    public KsInterstitialLoader(Context context, String slotId, JSONObject params, Handler handler) {
        super(context, slotId, params, handler);
    }
}
