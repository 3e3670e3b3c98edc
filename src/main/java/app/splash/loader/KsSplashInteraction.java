/*
 * Receives a Kuaishou splash ad's show-time callbacks and forwards each to the ad's listener and
 * to stage reports keyed by the loader's posId. onAdShowStart stores the start time on the loader,
 * and onAdShowEnd reads it back to report the shown duration, so the two share
 * loader.showStartTime.
 */
package app.splash.loader;

import android.os.SystemClock;

import com.albevo.combine.utils.AdLogger;
import com.albevo.player.services.base.AppContext2;
import com.kwad.sdk.api.KsSplashScreenAd;

import ad.loader.AdManager;
import ad.loader.ResIds;
import ad.model.AdItem;
import ad.report.AdReporter;
import app.splash.ad.KuaishouSplashAd;

/**
 * Forwards Kuaishou splash callbacks to the ad's listener and to stage reports. Most callbacks
 * call splashAd.adListener without a null check, so it must be set before the ad shows.
 */
public class KsSplashInteraction implements KsSplashScreenAd.SplashScreenAdInteractionListener {
    public final AdItem adItem;
    public final KuaishouSplashAd splashAd;
    public final KsSplashLoader loader;

    public KsSplashInteraction(KsSplashLoader loader, KuaishouSplashAd splashAd, AdItem adItem) {
        this.loader = loader;
        this.splashAd = splashAd;
        this.adItem = adItem;
    }

    @Override
    public void onAdClicked() {
        AdLogger.e("jd66", "onAdClicked");
        splashAd.adListener.onAdClicked(splashAd);
        AdReporter.reportAdStage(splashAd, AppContext2.getContext().getString(ResIds.StringRes2.stage_click), "", loader.posId);
    }

    @Override
    public void onAdShowError(int i, String s) {
        AdLogger.e("jd66", "onAdShowError-->code:" + i + "\tmessage:" + s);
        // loaded is cleared before the listener runs, and the code and message are joined as
        // "code|message" for both the listener and the report.
        splashAd.loaded = false;
        splashAd.adListener.onAdShowFailed(splashAd, i + "|" + s);
        AdReporter.reportAdStage(splashAd, AppContext2.getContext().getString(ResIds.StringRes2.stage_show), i + "|" + s, loader.posId);
    }

    @Override
    public void onAdShowStart() {
        AdLogger.e("jd66", "onAdShowStart");
        // elapsedRealtime is monotonic, so the duration computed in onAdShowEnd does not shift
        // with wall-clock changes.
        loader.showStartTime = SystemClock.elapsedRealtime();

        splashAd.adListener.onAdExposed(splashAd);
        // The exposure is uploaded through the AdManager's loader in addition to the stage report.
        AdManager.getInstance().adLoader.uploadAdInfo(splashAd);
        AdReporter.reportAdStage(splashAd, AppContext2.getContext().getString(ResIds.StringRes2.stage_show), "", loader.posId);
    }

    @Override
    public void onAdShowEnd() {
        AdLogger.e("jd66", "onAdShowEnd");
        AdReporter.reportAdOpened(splashAd);
        splashAd.adListener.onAdDismissed(splashAd);
        // A zero start time is treated as no recorded start, and no duration is sent; otherwise
        // stage_p4 gets now minus start, so a start at 200 and an end at 5200 report 5000 ms.
        if (loader.showStartTime != 0) {
            AdReporter.reportAdTime("stage_p4", loader.slotId, adItem.getGroupHash(), adItem.getGroupId(), SystemClock.elapsedRealtime() - loader.showStartTime);
        }
    }

    @Override
    public void onDownloadTipsDialogShow() {
        AdLogger.e("jd66", "ks show download dialog of compliance");
    }

    @Override
    public void onDownloadTipsDialogDismiss() {
        AdLogger.e("jd66", "ks dismiss download dialog of compliance");
    }

    @Override
    public void onDownloadTipsDialogCancel() {
        AdLogger.e("jd66", "ks canceled download dialog of compliance");
    }

    @Override
    public void onSkippedAd() {
        AdLogger.e("jd66", "onSkippedAd");
        // A skip is reported as opened, like a normal end. It calls onAdSkipped instead of onAdDismissed
        // and sends no duration.
        AdReporter.reportAdOpened(splashAd);
        splashAd.adListener.onAdSkipped(splashAd);
    }
}
