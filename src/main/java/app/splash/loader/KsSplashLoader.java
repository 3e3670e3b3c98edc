/*
 * Loads a Kuaishou splash ad through KsLoadManager and reports the outcome to the shared handler.
 * initAd reads the app id from the "ks" platform entry and initializes the SDK. doLoad requires
 * that initialization, parses the ad id as a long scene id, and issues an asynchronous load. On
 * success, the SDK ad is stored on a KuaishouSplashAd together with a view factory that builds the
 * splash view only when the displaying code asks for it, keeping that view in splashView. Each
 * outcome posts message 3 carrying the ad to the handler and sends a stage report.
 */
package app.splash.loader;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Pair;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.albevo.combine.config.AdSettings;
import com.albevo.combine.utils.AdLogger;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;

import java.util.Objects;

import ad.loader.AdSdkInitializer;
import ad.loader.R;
import ad.model.AdConfig;
import ad.model.AdItem;
import ad.report.AdReporter;
import app.ads3.AbstractAdLoader;
import app.splash.ad.KuaishouSplashAd;
import com.albevo.player.services.base.AppContext2;

public class KsSplashLoader extends AbstractAdLoader {
    public static final int UNUSED_CODE = 0;
    public long showStartTime;
    /**
     * The view most recently built by createView; each call overwrites it.
     */
    public View splashView;
    public final String posId;

    public KsSplashLoader(Context context, String channelId, Handler handler, String posId) {
        super(context, channelId, null, handler);
        this.posId = posId;
    }

    @Override
    public void initAd() {
        // The "ks" platform entry holds the app id in first. A missing entry throws
        // NullPointerException from requireNonNull instead of initializing with null.
        Pair<String, String> pair = AdSettings.getInstance().getPlatforms().get("ks");
        Objects.requireNonNull(pair);
        String appId = pair.first;
        AdSdkInitializer.getInstance().initKuaishou(context, appId);
    }

    @Override
    public void doLoad(@NonNull AdItem adItem, boolean isBidding, boolean isPrebid, AdConfig config) {
        KuaishouSplashAd splashAd = new KuaishouSplashAd(adItem, slotId, requestId, isBidding, params, startTime, isPrebid, config);
        // With collection enabled, this stage report is sent before any check, so it appears even
        // for requests that fail immediately.
        if (config.isCollectionEnable()) {
            AdReporter.reportAdStage(splashAd, AppContext2.getContext().getString(R.string.error_dd_stage_dd), "", "");
        }
        // Loading needs the SDK to be initialized already; otherwise the request fails at once
        // with code 2007 rather than waiting.
        if (!AdSdkInitializer.getInstance().isKsInitialized()) {
            splashAd.loaded = false;
            handler.sendMessage(handler.obtainMessage(3, splashAd));
            String msg = AppContext2.getContext().getString(R.string.error_ks_not_init);
            AdLogger.warn("jd66", "error message -->" + msg);
            AdReporter.reportAdStage(splashAd, AppContext2.getContext().getString(R.string.error_dd_stage_load), "2007|" + msg, posId);
            return;
        }
        KsScene scene;
        try {
            // The ad id must be a decimal long: "1234567" becomes 1234567L. A non-numeric id
            // throws NumberFormatException, which is caught and reported with code 2007 and the
            // exception message.
            scene = new KsScene.Builder(Long.parseLong(adItem.getAdId()))
                    .build();
        } catch (Exception e) {
            splashAd.loaded = false;
            handler.sendMessage(handler.obtainMessage(3, splashAd));
            AdLogger.warn("jd66", "error message -->" + e.getMessage());
            AdReporter.reportAdStage(splashAd, AppContext2.getContext().getString(R.string.error_dd_stage_load), "2007|" + e.getMessage(), "");
            return;

        }
        // A null load manager ends the request with the reason "KsLoadManager is null".
        if (KsAdSDK.getLoadManager() == null) {
            handler.sendMessage(handler.obtainMessage(3, splashAd));
            AdReporter.reportAdStage(splashAd, AppContext2.getContext().getString(R.string.error_dd_stage_load), "2007|KsLoadManager is null", "");
            return;
        }
        KsAdSDK.getLoadManager().loadSplashScreenAd(scene, new KsLoadManager.SplashScreenAdListener() {
            @Override
            public void onError(int i, String s) {
                AdLogger.info("jd66", "onError : " + i + " " + s + "\t adId:" + adItem.getAdId());
                splashAd.loaded = false;
                handler.sendMessage(handler.obtainMessage(3, splashAd));

                // For an Activity context, the reported placement gains a suffix telling whether
                // that Activity was finishing or destroyed; with posId "p1" it becomes "p1|true"
                // or "p1|false".
                if (context instanceof Activity) {
                    Activity activity = (Activity) context;
                    boolean isActivityDestroyed = activity.isFinishing() || activity.isDestroyed();
                    AdReporter.reportAdStage(splashAd, AppContext2.getContext().getString(R.string.error_dd_stage_load), i + "|" + s, posId + "|" + isActivityDestroyed);
                } else {
                    AdReporter.reportAdStage(splashAd, AppContext2.getContext().getString(R.string.error_dd_stage_load), i + "|" + s, posId);
                }
            }

            // Request results are ignored; only onError and onSplashScreenAdLoad decide the
            // outcome.
            @Override
            public void onRequestResult(int i) {
            }

            @Override
            public void onSplashScreenAdLoad(@Nullable KsSplashScreenAd ksSplashScreenAd) {
                // A null ad delivered through the success callback is handled as a failure with
                // the error_ks_data message.
                if (ksSplashScreenAd == null) {
                    String errorMsg = AppContext2.getContext().getString(R.string.error_ks_data);
                    AdLogger.warn("jd66", "load error-->" + "\tmessage:" + errorMsg + "\tadId:" + adItem.getAdId());
                    splashAd.loaded = false;
                    handler.sendMessage(handler.obtainMessage(3, splashAd));
                    AdReporter.reportAdStage(splashAd, AppContext2.getContext().getString(R.string.error_dd_stage_load), errorMsg, posId);
                    return;
                }
                AdLogger.warn("jd66", "on ks splash loaded:" + (SystemClock.elapsedRealtime() - startTime) + "\tstart:" + startTime + "\tend:" + SystemClock.elapsedRealtime());
                // The view is built lazily from the context the caller supplies, so it is created
                // against the context that actually displays it.
                splashAd.viewFactory = context -> createView(ksSplashScreenAd, splashAd, adItem, context);
                splashAd.data = ksSplashScreenAd;
                // A prebid takes the eCPM reported by the SDK ad; otherwise the configured AdItem
                // price is used.
                if (isPrebid) {
                    splashAd.ecpm = ksSplashScreenAd.getECPM();
                } else {
                    splashAd.ecpm = adItem.getPrice();
                }
                // Interaction types 1 and 2 map to filter types 1 and 2, and any other value maps
                // to 0. The result is checked against the configured filter type with isChanged,
                // and a change drops the ad as "filter drop".
                int adInteractionType = ksSplashScreenAd.getInteractionType();
                int filterType;
                if (adInteractionType == 1) {
                    filterType = 1;
                } else if (adInteractionType == 2) {
                    filterType = 2;
                } else {
                    filterType = 0;
                }
                if (isChanged(filterType, config.getFilterType())) {
                    splashAd.loaded = false;
                    handler.sendMessage(handler.obtainMessage(3, splashAd));
                    AdReporter.reportAdStage(splashAd, AppContext2.getContext().getString(R.string.error_dd_stage_load), "filter drop", posId);
                } else {
                    splashAd.loaded = true;
                    handler.sendMessage(handler.obtainMessage(3, splashAd));
                    AdReporter.reportAdStage(splashAd, AppContext2.getContext().getString(R.string.error_dd_stage_load), "", posId);
                }
            }
        });
    }

    private View createView(KsSplashScreenAd splashScreenAd, KuaishouSplashAd kuaishouSplashAd, AdItem adItem, Context context) {
        // Passes this loader, the wrapped ad and the AdItem to KsSplashInteraction, which receives
        // the SDK's interaction callbacks for this view.
        splashView = splashScreenAd.getView(context, new KsSplashInteraction(this, kuaishouSplashAd, adItem));
        return splashView;
    }

    @Override
    public String getSource() {
        return "ks";
    }

}
