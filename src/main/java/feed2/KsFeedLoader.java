/*
 * Loads one Kuaishou feed ad through the config feed API and hands the result back through the
 * shared handler. initAd starts the SDK with the app id stored under "ks". doLoad ends early with
 * a "2007|" fill report when the SDK is not initialized or when the scene cannot be built.
 * Otherwise it requests ads with the configured width converted from dp to pixels. Each outcome
 * sets the wrapper's loaded flag, posts it as message 3 on the handler and reports a fill stage.
 */
package feed2;

import android.content.Context;
import android.os.Handler;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.albevo.combine.config.AdSettings;
import com.albevo.combine.utils.AdLogger;
import com.albevo.player.services.base.AppContext2;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;

import app.ads3.AbstractAdLoader;
import app.util4.ScreenUtils;
import app.feed.KuaishouFeedAd;
import ad.model.AdConfig;
import ad.model.AdItem;
import ad.report.AdReporter;
import ad.loader.AdSdkInitializer;
import ad.loader.ResIds;
import util.ListUtils;

import java.util.List;
import java.util.Objects;

import org.json.JSONObject;

public class KsFeedLoader extends AbstractAdLoader {
    /**
     * Width in dp, converted with ScreenUtils.dpToPx when the scene is built. The constructor's
     * height argument is not stored.
     */
    public final float expressWidth;

    public KsFeedLoader(Context context, String slotId, JSONObject params, Handler handler, float expressWidth, float expressHeight) {
        super(context, slotId, params, handler);
        this.expressWidth = expressWidth;
    }

    @Override
    public void initAd() {
        // requireNonNull throws when no "ks" entry exists. The pair's first element is used as the
        // app id.
        Pair<String, String> pair = AdSettings.getInstance().getPlatforms().get("ks");
        Objects.requireNonNull(pair);
        String appId = pair.first;
        AdSdkInitializer.getInstance().initKuaishou(context, appId);
    }

    @Override
    public void doLoad(@NonNull AdItem adItem, final boolean isPreload, final boolean isBidding, AdConfig adConfig) {
        final KuaishouFeedAd nativeAd = new KuaishouFeedAd(adItem, slotId, requestId, isPreload, params, startTime, isBidding);
        if (adConfig.isCollectionEnable()) {
            AdReporter.reportAdStage(nativeAd, AppContext2.getContext().getString(ResIds.StringRes2.ad_stage_request), "", "");
        }

        // This loader does not wait for initialization. An uninitialized SDK ends the request at
        // once, with 2007 prefixed to the init error string.
        if (!AdSdkInitializer.getInstance().isKsInitialized()) {
            String errorMsg = AppContext2.getContext().getString(ResIds.StringRes2.error_ks_init);
            AdLogger.error("KsFeedLoader", "error message -->" + errorMsg);
            nativeAd.loaded = false;
            handler.sendMessage(handler.obtainMessage(3, nativeAd));
            AdReporter.reportAdStage(nativeAd, AppContext2.getContext().getString(ResIds.StringRes2.ad_stage_fill), "2007|" + errorMsg, "");
            return;
        }
        KsScene scene;
        // The ad id must parse as a long. A non-numeric id such as "abc" makes Long.parseLong
        // throw, and that exception is caught here. It is reported as "2007|" plus the exception
        // message, and the request ends without calling the SDK.
        try {
            scene = new KsScene.Builder(Long.parseLong(adItem.getAdId())).width(ScreenUtils.dpToPx(expressWidth)).build();
        } catch (Exception e) {
            nativeAd.loaded = false;
            handler.sendMessage(handler.obtainMessage(3, nativeAd));
            AdLogger.warn("KsFeedLoader", "error message -->" + e.getMessage());
            AdReporter.reportAdStage(nativeAd, AppContext2.getContext().getString(ResIds.StringRes2.ad_stage_fill), "2007|" + e.getMessage(), "");
            return;
        }
        KsAdSDK.getLoadManager().loadConfigFeedAd(scene, new KsLoadManager.FeedAdListener() {
            @Override
            public void onError(int code, String msg) {
                // The fill-stage detail is "code|msg", so code 40001 with msg "no fill" gives
                // "40001|no fill".
                AdLogger.error("KsFeedLoader", "load error-->" + "code:" + code + "\tmessage:" + msg + "\tadId:" + adItem.getAdId());
                nativeAd.loaded = false;
                handler.sendMessage(handler.obtainMessage(3, nativeAd));
                AdReporter.reportAdStage(nativeAd, AppContext2.getContext().getString(ResIds.StringRes2.ad_stage_fill), code + "|" + msg, "");
            }

            @Override
            public void onFeedAdLoad(@Nullable List<KsFeedAd> list) {
                // Only the first ad of a non-empty list is used. A list that ListUtils.isNotEmpty
                // rejects takes the no-ad branch.
                if (ListUtils.isNotEmpty(list)) {
                    KsFeedAd ks = list.get(0);
                    // Bidding takes the ECPM reported by the ad itself; otherwise the configured
                    // item price is used.
                    if (isBidding) {
                        nativeAd.ecpm = ks.getECPM();
                    } else {
                        nativeAd.ecpm = adItem.getPrice();
                    }
                    nativeAd.data = ks;
                    // When isChanged returns true for the mapped interaction style and the
                    // configured filter type, the ad is reported as "filter drop" with loaded
                    // false.
                    if (isChanged(getKsAdStyle(ks), adConfig.getFilterType())) {
                        nativeAd.loaded = false;
                        handler.sendMessage(handler.obtainMessage(3, nativeAd));
                        AdReporter.reportAdStage(nativeAd, AppContext2.getContext().getString(ResIds.StringRes2.ad_stage_fill), "filter drop", "");
                    } else {
                        nativeAd.loaded = true;
                        handler.sendMessage(handler.obtainMessage(3, nativeAd));
                        AdReporter.reportAdStage(nativeAd, AppContext2.getContext().getString(ResIds.StringRes2.ad_stage_fill), "", "");
                    }
                } else {
                    String errorMsg = AppContext2.getContext().getString(ResIds.StringRes2.error_no_ad);
                    AdLogger.error("KsFeedLoader", "load error-->" + "\tmessage:" + errorMsg + "\tadId:" + adItem.getAdId());
                    nativeAd.loaded = false;
                    handler.sendMessage(handler.obtainMessage(3, nativeAd));
                    AdReporter.reportAdStage(nativeAd, AppContext2.getContext().getString(ResIds.StringRes2.ad_stage_fill), errorMsg, "");
                }
            }
        });
    }

    // maps the Kuaishou interaction type to the style checked by the filter
    private int getKsAdStyle(KsFeedAd adData) {
        // A null ad maps to 0. Interaction types 1 and 2 pass through unchanged, and any other
        // value, such as 3, maps to 0.
        if (adData == null) {
            return 0;
        }
        int interactionType = adData.getInteractionType();
        switch (interactionType) {
            case 1:
                return 1;
            case 2:
                return 2;
            default:
                return 0;
        }
    }

    @Override
    public String getSource() {
        // The same string is the settings key read in initAd.
        return "ks";
    }
}
