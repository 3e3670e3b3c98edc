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
 * Show-time callbacks. Unlike the load listener, these call adState.adListener without null
 * checks, so it must be set before showing.
 */
public class MintegralSplashShowListener implements MBSplashShowListener {
    public final MintegralSplashLoader loader;
    public final MintegralSplashAd adState;

    public MintegralSplashShowListener(MintegralSplashLoader loader, MintegralSplashAd adState) {
        this.loader = loader;
        this.adState = adState;
    }

    @Override
    public void d(MBridgeIds mBridgeIds, String s) {
        AdLogger.i("k4", "onADExposure failed");
        // loaded is cleared before the listener runs, so code reading it during onProgress sees
        // the failure.
        adState.loaded = false;
        adState.adListener.onProgress(adState, s);
        AdReporter.reportAdStage(adState, AppContext2.getContext().getString(ResIds.StringRes2.stage_show), s, loader.posId);
    }

    @Override
    public void e(MBridgeIds mBridgeIds) {
        AdLogger.i("k4", "onADExposure");
        adState.adListener.onStart(adState);
        AdManager.getInstance().adLoader.uploadAdInfo(adState);
        AdReporter.reportAdStage(adState, AppContext2.getContext().getString(ResIds.StringRes2.stage_show), "", loader.posId);
    }

    @Override
    public void c(MBridgeIds mBridgeIds, int i) {
        AdLogger.i("k4", "onADDismissed");
        // The open is reported before onWaiting, the same order the other splash loaders use.
        AdReporter.reportAdOpened(adState);
        adState.adListener.onWaiting(adState);
    }

    @Override
    public void a(MBridgeIds mBridgeIds) {
        AdLogger.i("k4", "onADClicked");
        adState.adListener.onSuccess(adState);
        AdReporter.reportAdStage(adState, AppContext2.getContext().getString(ResIds.StringRes2.stage_click), "", loader.posId);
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
