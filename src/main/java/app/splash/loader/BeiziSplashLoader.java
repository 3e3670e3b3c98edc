/*
 * Requests one Beizi splash ad per doLoad and turns the SDK's callbacks into loader messages,
 * report stages and calls on the ad's listener. initAd reads the Beizi app id from the platform
 * settings and starts the SDK. doLoad wraps the item in a BeiziSplashAd, builds a SplashAd with an
 * anonymous AdListener and starts loading. Each load outcome (success, filter drop or failure)
 * reaches the handler as message 3 carrying the wrapper, and loaded tells which outcome it was.
 * The shared loadPending flag is cleared by a load success and decides whether a later failure
 * counts as a fill failure or a show failure.
 */
package app.splash.loader;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.beizi.fusion.AdListener;
import com.beizi.fusion.SplashAd;
import com.albevo.combine.config.AdSettings;
import com.albevo.combine.utils.AdLogger;
import com.albevo.player.services.base.AppContext2;

import app.splash.ad.BeiziSplashAd;
import ad.loader.AdManager;
import ad.loader.AdSdkInitializer;
import ad.loader.ResIds;
import app.ads3.AbstractAdLoader;
import ad.model.AdConfig;
import ad.model.AdItem;
import ad.report.AdReporter;

import java.util.Objects;

public class BeiziSplashLoader extends AbstractAdLoader {
    public static final int DEFAULT_TYPE = 0;

    /**
     * Starts true and is cleared only in d(). c() reads it to tell a failure before any load from
     * one after it. Because it is a loader field, every ad this loader requests shares it.
     */
    public boolean loadPending = true;
    /**
     * Holds the SplashAd built by the latest doLoad; each call replaces it.
     */
    public SplashAd splashAd = null;
    public final int width;
    public final int height;
    public final String reportSource;

    public BeiziSplashLoader(Context context, String slotId,
                             Handler handler, int height, int width, String reportSource) {
        super(context, slotId, null, handler);
        this.width = width;
        this.height = height;
        this.reportSource = reportSource;
    }

    @Override
    public void initAd() {

        // Objects.requireNonNull throws NullPointerException when the settings have no "Beizi"
        // entry, so the SDK is not started without an id. Only the first element of the pair is
        // used, as the app id.
        Pair<String, String> pair = AdSettings.getInstance().getPlatforms().get("Beizi");
        Objects.requireNonNull(pair);
        String bz_AppId = pair.first;
        AdSdkInitializer.getInstance().initBeizi(context, bz_AppId);
    }

    @SuppressLint("MissingPermission")
    @Override
    public void doLoad(@NonNull AdItem item, boolean isPreload, boolean useMediaPrice, AdConfig adConfig) {

        BeiziSplashAd adInfo = new BeiziSplashAd(context, item, slotId, requestId, isPreload, params, startTime, useMediaPrice);

        if (adConfig.isCollectionEnable()) {
            AdReporter.reportAdStage(adInfo, AppContext2.getContext().getString(ResIds.StringRes2.stage_request), "", "");
        }
        // Every callback below closes over adInfo, item and adConfig from this call, so each
        // request reports on its own wrapper.
        splashAd = new SplashAd(context, null, item.getAdId(), new AdListener() {
            // Click: calls onAdClicked and reports the click stage.
            public void a() {
                AdLogger.debug("c5", "onADClicked");
                adInfo.adListener.onAdClicked(adInfo);
                AdReporter.reportAdStage(adInfo, AppContext2.getContext().getString(ResIds.StringRes2.stage_click), "", reportSource);
            }

            // The opened report goes first, then onAdDismissed.
            public void b() {
                AdLogger.debug("c5", "onADDismissed");

                AdReporter.reportAdOpened(adInfo);
                adInfo.adListener.onAdDismissed(adInfo);
            }

            // Failure with code i. Before a load it goes to the handler as a fill failure; after a
            // load it goes to onAdShowFailed, if a listener is set, and to the exposure stage.
            public void c(int i) {
                AdLogger.info("c5", "onNoAD: " + i);
                adInfo.loaded = false;
                if (loadPending) {

                    handler.sendMessage(handler.obtainMessage(3, adInfo));
                    AdReporter.reportAdStage(adInfo, AppContext2.getContext().getString(ResIds.StringRes2.stage_fill), "error code:" + i, reportSource);
                } else {
                    if (adInfo.adListener != null) {
                        adInfo.adListener.onAdShowFailed(adInfo, "error code:" + i);
                    }

                    AdReporter.reportAdStage(adInfo, AppContext2.getContext().getString(ResIds.StringRes2.stage_exposure), "error code:" + i, reportSource);
                }
            }

            // Load success clears loadPending, so later failures take the show-failure branch of
            // c(). ecpm comes from the item's configured price. When isChanged(DEFAULT_TYPE,
            // filter type) is true, the ad goes to the handler with loaded false and a "filter
            // drop" fill report. Otherwise it goes with loaded true and a plain fill report.
            // Either branch sends exactly one handler message.
            public void d() {
                AdLogger.info("c5", "onADLoaded");
                loadPending = false;
                boolean isChanged = isChanged(DEFAULT_TYPE, adConfig.getFilterType());
                float bigPrice = item.getPrice();
                adInfo.ecpm = bigPrice;
                if (isChanged) {
                    adInfo.loaded = false;
                    handler.sendMessage(handler.obtainMessage(3, adInfo));
                    AdReporter.reportAdStage(adInfo, AppContext2.getContext().getString(ResIds.StringRes2.stage_fill), "filter drop", reportSource);
                } else {
                    adInfo.loaded = true;
                    handler.sendMessage(handler.obtainMessage(3, adInfo));
                    AdReporter.reportAdStage(adInfo, AppContext2.getContext().getString(ResIds.StringRes2.stage_fill), "", reportSource);
                }
            }

            // Exposure: calls onAdExposed, notifies the ad loader and reports the exposure stage.
            public void e() {
                AdLogger.debug("c5", "onADExposure");
                adInfo.adListener.onAdExposed(adInfo);
                AdManager.getInstance().adLoader.uploadAdInfo(adInfo);
                AdReporter.reportAdStage(adInfo, AppContext2.getContext().getString(ResIds.StringRes2.stage_exposure), "", reportSource);
            }

            public void f(long l) {

            }
        }, item.getLaunchAdTimeout());
        // data is attached before loadAd, so the SplashAd is already on the wrapper if a callback
        // runs during or after loading.
        adInfo.data = splashAd;
        splashAd.loadAd(height, width);
    }


    @Override
    public String getSource() {
        return "Beizi";
    }
}
