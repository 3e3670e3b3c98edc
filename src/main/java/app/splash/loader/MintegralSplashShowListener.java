package app.splash.loader;

import ad.loader.AdManager;
import ad.loader.ResIds;
import ad.report.AdReporter;
import app.splash.ad.MintegralSplashAd;
import com.albevo.combine.utils.AdLogger;
import com.albevo.player.services.base.AppContext2;
import com.mbridge.msdk.out.MBSplashShowListener;
import com.mbridge.msdk.out.MBridgeIds;

/**
 * Show-time callbacks. Unlike the load listener, these call splashAd.adListener without null
 * checks, so it must be set before showing.
 */
public class MintegralSplashShowListener implements MBSplashShowListener {
    public final MintegralSplashLoader loader;
    public final MintegralSplashAd splashAd;

    public MintegralSplashShowListener(MintegralSplashLoader loader, MintegralSplashAd splashAd) {
        this.loader = loader;
        this.splashAd = splashAd;
    }

    @Override
    public void d(MBridgeIds mBridgeIds, String s) {
        AdLogger.i("k4", "onADExposure failed");
        // loaded is cleared before the listener runs, so code reading it during onAdShowFailed sees
        // the failure.
        splashAd.loaded = false;
        splashAd.adListener.onAdShowFailed(splashAd, s);
        AdReporter.reportAdStage(splashAd, AppContext2.getContext().getString(ResIds.StringRes2.stage_show), s, loader.posId);
    }

    @Override
    public void e(MBridgeIds mBridgeIds) {
        AdLogger.i("k4", "onADExposure");
        splashAd.adListener.onAdExposed(splashAd);
        AdManager.getInstance().adLoader.uploadAdInfo(splashAd);
        AdReporter.reportAdStage(splashAd, AppContext2.getContext().getString(ResIds.StringRes2.stage_show), "", loader.posId);
    }

    @Override
    public void c(MBridgeIds mBridgeIds, int i) {
        AdLogger.i("k4", "onADDismissed");
        // The open is reported before onAdDismissed, the same order the other splash loaders use.
        AdReporter.reportAdOpened(splashAd);
        splashAd.adListener.onAdDismissed(splashAd);
    }

    @Override
    public void a(MBridgeIds mBridgeIds) {
        AdLogger.i("k4", "onADClicked");
        splashAd.adListener.onAdClicked(splashAd);
        AdReporter.reportAdStage(splashAd, AppContext2.getContext().getString(ResIds.StringRes2.stage_click), "", loader.posId);
    }

    @Override
    public void b(MBridgeIds mBridgeIds, long l) {

    }

    @Override
    public void f(MBridgeIds mBridgeIds) {

    }

    @Override
    public void g(MBridgeIds mBridgeIds) {

    }
}
