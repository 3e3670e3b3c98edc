/*
 * Loads a JD splash ad for one slot and turns each SDK callback into app-side outcomes. initAd
 * starts the SDK with the app id configured under the jad platform key. doLoad builds a
 * JdSplashAd, returns early if the SDK is not ready, and otherwise requests an ad sized in dp.
 * Each load outcome (success, filter drop or failure) is posted to the shared handler as message
 * 3, with the ad's loaded flag set to match. Exposure, click and dismissal go to the ad's listener
 * and reporter, and lastExposureTime links exposure to dismissal for a display duration.
 */
package app.splash.loader;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Pair;
import android.view.View;

import androidx.annotation.NonNull;

import com.jd.ad.sdk.imp.JadListener;
import com.jd.ad.sdk.imp.splash.JadSplash;
import com.jd.ad.sdk.work.JadPlacementParams;
import com.albevo.combine.config.AdSettings;
import com.albevo.combine.utils.AdLogger;
import com.albevo.player.services.base.AppContext;
import ad.loader.AdManager;
import ad.loader.AdSdkInitializer;
import ad.R;
import ad.model.AdConfig;
import ad.model.AdItem;
import ad.report.AdReporter;
import app.ads3.AbstractAdLoader;
import app.splash.ad.JdSplashAd;
import app.util4.ScreenUtils;

import java.util.Objects;

public class JadSplashLoader extends AbstractAdLoader {

    public JadSplash jadSplash;
    public final int width;
    public final int height;
    public final String posId;
    /**
     * Zero means no exposure has been recorded, which the dismissal callback checks before
     * reporting a duration.
     */
    public long lastExposureTime = 0;

    /**
     * width and height are in pixels; doLoad converts them to dp for the SDK.
     */
    public JadSplashLoader(Context context, String slotId, Handler handler, int width, int height, String posId) {
        super(context, slotId, null, handler);
        this.height = height;
        this.width = width;
        this.posId = posId;
    }

    @Override
    public void initAd() {
        Pair<String, String> pair = AdSettings.getInstance().getPlatforms().get("jad");
        // Throws NullPointerException when no jad entry is configured, before the SDK is touched.
        String id = Objects.requireNonNull(pair).first;
        AdSdkInitializer.getInstance().initJad(context, id);
    }

    @Override
    public void doLoad(@NonNull final AdItem adItem,
                          final boolean useCache,
                          final boolean canReportExposure, AdConfig config) {
        final JdSplashAd splashAd = new JdSplashAd(
                adItem, slotId, requestId, useCache, params, startTime, canReportExposure, config);
        if (config.isCollectionEnable()) {
            AdReporter.reportAdStage(splashAd, AppContext.getContext().getString(R.string.stage_start), "", "");
        }
        // Without an initialized SDK, no request is made: the ad is posted as not loaded and a
        // failure with code 2007 is reported.
        if (!AdSdkInitializer.getInstance().isJadInitialized()) {
            splashAd.loaded = false;
            handler.sendMessage(handler.obtainMessage(3, splashAd));
            String message = AppContext.getContext().getString(R.string.sdk_not_ready_message);
            AdLogger.error("JadSplashLoader", "error message -->" + message);
            AdReporter.reportAdStage(splashAd, AppContext.getContext().getString(R.string.stage_fail), "2007|" + message, posId);
            return;
        }
        AdLogger.error("JadSplashLoader", ScreenUtils.pxToDp(width) + "|" + ScreenUtils.pxToDp(height) + "|" + width + "|" + height);
        // Size goes to the SDK in dp, and the launch timeout is divided by 1000 as a float, so
        // 3000 becomes 3.0 and 2500 becomes 2.5; skip time is fixed at 5.
        JadPlacementParams jadPlacementParams = new JadPlacementParams.Builder()
                .setPlacementId(adItem.getAdId())
                .setSize(ScreenUtils.pxToDp(width), ScreenUtils.pxToDp(height))
                .setTolerateTime(adItem.getLaunchAdTimeout() / 1000f)
                .setSkipTime(5)
                .setSplashAdClickAreaType(0)
                .build();
        // The context is cast to Activity, so this loader throws ClassCastException if it was
        // built with any other Context.
        jadSplash = new JadSplash((Activity) context, jadPlacementParams, new JadListener() {
            // load succeeded
            @Override
            public void e() {
                AdLogger.error("JadSplashLoader", "onAdLoadSuccess");
            }

            // render succeeded
            @Override
            public void g(View view) {
                AdLogger.error("JadSplashLoader", "onAdRenderSuccess");
                // The ad gets the SDK object, the item's price and the rendered view before the
                // filter decision, so both branches post a populated ad.
                splashAd.data = jadSplash;
                splashAd.ecpm = adItem.getPrice();
                splashAd.adView = view;
                // When isChanged returns true for this filter type, the rendered ad is dropped and
                // reported as failed with the reason filter drop.
                boolean adFiltered = isChanged(0, config.getFilterType());
                if (adFiltered) {
                    splashAd.loaded = false;
                    handler.sendMessage(handler.obtainMessage(3, splashAd));
                    AdReporter.reportAdStage(splashAd, AppContext.getContext().getString(R.string.stage_fail), "filter drop", posId);
                } else {
                    splashAd.loaded = true;
                    handler.sendMessage(handler.obtainMessage(3, splashAd));
                    AdReporter.reportAdStage(splashAd, AppContext.getContext().getString(R.string.stage_fail), "", posId);
                }
            }

            // load failed
            @Override
            public void d(int code, String message) {
                AdLogger.error("JadSplashLoader", "onAdLoadFailed:" + code + "|" + message);
                splashAd.loaded = false;
                handler.sendMessage(handler.obtainMessage(3, splashAd));
                AdReporter.reportAdStage(splashAd, AppContext.getContext().getString(R.string.stage_fail), code + "|" + message, posId);
            }

            // exposure
            @Override
            public void c() {
                AdLogger.debug("JadSplashLoader", "onAdExposure");
                // Uses elapsedRealtime, a monotonic clock, so the later duration is unaffected by
                // wall-clock changes.
                lastExposureTime = SystemClock.elapsedRealtime();
                splashAd.adListener.onAdExposed(splashAd);
                AdManager.getInstance().adLoader.uploadAdInfo(splashAd);
                AdReporter.reportAdStage(splashAd, AppContext.getContext().getString(R.string.stage_exposure), "", posId);
            }

            // clicked
            @Override
            public void a() {
                AdLogger.debug("JadSplashLoader", "onAdClicked");
                splashAd.adListener.onAdClicked(splashAd);
                AdReporter.reportAdStage(splashAd, AppContext.getContext().getString(R.string.stage_click), "", posId);
            }

            // dismissed
            @Override
            public void b() {
                AdReporter.reportAdOpened(splashAd);
                // The duration is reported only after an exposure; for example, exposure at 10000
                // ms and dismissal at 15500 ms reports 5500.
                if (lastExposureTime != 0) {
                    AdReporter.reportAdTime("stage_p4",
                            slotId,
                            adItem.getGroupHash(),
                            adItem.getGroupId(),
                            SystemClock.elapsedRealtime() - lastExposureTime);
                }
                AdLogger.debug("JadSplashLoader", "onAdDismissed");
                if (splashAd.adListener != null) {
                    AdLogger.debug("JadSplashLoader", "onAdDismissed-getExposureListener");
                    splashAd.adListener.onAdDismissed(splashAd);
                }
            }

            // render failed
            @Override
            public void f(int code, String message) {
                AdLogger.error("JadSplashLoader", "onAdRenderFailed:" + code + "|" + message);
                splashAd.loaded = false;
                handler.sendMessage(handler.obtainMessage(3, splashAd));
                AdReporter.reportAdStage(splashAd, AppContext.getContext().getString(R.string.stage_fail), code + "|" + message, posId);
            }
        });
        // Starts the request; results arrive only through the listener above.
        jadSplash.loadAd();
    }

    @Override
    public String getSource() {
        // Matches the platform key that initAd looks up in AdSettings.
        return "jad";
    }
}
