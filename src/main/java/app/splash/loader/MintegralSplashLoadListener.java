/*
 * Handles the load outcome of a Mintegral splash request. The int callback marks the loader as no
 * longer preload-ready, stores the splash handler as the ad's data and posts the ad to
 * loader.handler. The string callback treats a failure as a load result while loader.preloadReady
 * is set, and as a show failure once a successful load has cleared it.
 */
package app.splash.loader;

import ad.loader.ResIds;
import ad.model.AdConfig;
import ad.model.AdItem;
import ad.report.AdReporter;
import app.splash.ad.MintegralSplashAd;
import com.albevo.combine.utils.AdLogger;
import com.albevo.player.services.base.AppContext2;
import com.mbridge.msdk.out.MBSplashHandler;
import com.mbridge.msdk.out.MBSplashLoadListener;
import com.mbridge.msdk.out.MBridgeIds;

/**
 * Load callbacks for a Mintegral splash. Every posted result goes to loader.handler as message 3,
 * and splashAd.loaded tells the receiver whether the ad can be shown.
 */
public class MintegralSplashLoadListener implements MBSplashLoadListener {
    public final AdItem adItem;
    public final MintegralSplashLoader loader;
    public final MintegralSplashAd splashAd;
    public final MBSplashHandler splashHandler;
    public final AdConfig config;

    public MintegralSplashLoadListener(MintegralSplashLoader loader, MintegralSplashAd splashAd, MBSplashHandler splashHandler, AdConfig config, AdItem adItem) {
        this.loader = loader;
        this.splashAd = splashAd;
        this.splashHandler = splashHandler;
        this.config = config;
        this.adItem = adItem;
    }

    @Override
    public void c(MBridgeIds mBridgeIds, int i) {
        AdLogger.d("k4", "end time:" + System.currentTimeMillis());
        AdLogger.d("k4", "onADLoaded");
        // Cleared first, so a failure arriving after this load goes to the ad listener instead of
        // the handler.
        MintegralSplashLoader.setPreloadReady(loader, false);
        splashAd.data = splashHandler;

        boolean filterFlag = loader.isChanged(0, config.getFilterType());
        // The price is always the item's configured price; no SDK bid is read here.
        splashAd.ecpm = adItem.getPrice();
        // Dropped ads are still posted, with loaded false and a "filter drop" reason.
        if (filterFlag) {
            splashAd.loaded = false;
            loader.handler.sendMessage(loader.handler.obtainMessage(3, splashAd));
            AdReporter.reportAdStage(splashAd, AppContext2.getContext().getString(ResIds.StringRes2.stage_load), "filter drop", loader.posId);
        } else {
            splashAd.loaded = true;
            loader.handler.sendMessage(loader.handler.obtainMessage(3, splashAd));
            AdReporter.reportAdStage(splashAd, AppContext2.getContext().getString(ResIds.StringRes2.stage_load), "", loader.posId);
        }
    }

    @Override
    public void b(MBridgeIds mBridgeIds, String s, int i) {
        AdLogger.d("k4", "end time:" + System.currentTimeMillis());
        AdLogger.d("k4", "onNoAD: " + s);
        splashAd.loaded = false;
        if (loader.preloadReady) {
            loader.handler.sendMessage(loader.handler.obtainMessage(3, splashAd));
            AdReporter.reportAdStage(splashAd, AppContext2.getContext().getString(ResIds.StringRes2.stage_load), s, loader.posId);
        } else {
            // The listener is checked for null only on this path, and the failure is reported at
            // the show stage, not the load stage.
            if (splashAd.adListener != null) {
                splashAd.adListener.onAdShowFailed(splashAd, s);
            }
            AdReporter.reportAdStage(splashAd, AppContext2.getContext().getString(ResIds.StringRes2.stage_show), s, loader.posId);
        }
    }

    @Override
    public void a(MBridgeIds mBridgeIds, boolean b) {
    }
}
