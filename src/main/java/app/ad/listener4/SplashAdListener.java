/*
 * Feeds AdListener2 events for a native ad to a TaskListener and to the stage reporter. A show
 * becomes onPending plus an ad-info upload and an exposure report, and a click becomes onCancelled
 * plus a click report. In each callback the listener is called first, synchronously and without a
 * null check.
 */
package app.ad.listener4;

import com.albevo.player.services.base.AppContext2;

import ad.loader.AdManager;
import ad.loader.ResIds;
import ad.nativead.DefaultNativeAd;
import ad.report.AdReporter;
import app.ad.callback2.AdListener2;
import task.callback.TaskListener;

public class SplashAdListener implements AdListener2 {
    public final DefaultNativeAd ad;
    public final TaskListener listener;

    public SplashAdListener(DefaultNativeAd ad, TaskListener listener) {
        this.listener = listener;
        this.ad = ad;
    }

    @Override
    public void onError(int code, String message) {
        // An error reaches the listener as onFailed with code|message. The ad is then
        // invalidated, and the error is reported as code|message.
        listener.onFailed(ad, code + "|" + message);
        ad.loaded = false;
        AdReporter.reportAdStage(ad, AppContext2.getContext().getString(ResIds.StringRes2.AD_EXPOSURE), code + "|" + message, "");
    }

    @Override
    public void onShow() {
        listener.onPending(ad);
        // Unlike the other ad listeners in this package, the upload here is issued before the
        // exposure report.
        AdManager.getInstance().adLoader.uploadAdInfo(ad);
        AdReporter.reportAdStage(ad, AppContext2.getContext().getString(ResIds.StringRes2.AD_EXPOSURE), "", "");
    }

    @Override
    public void onClick() {
        listener.onCancelled(ad);
        AdReporter.reportAdStage(ad, AppContext2.getContext().getString(ResIds.StringRes2.AD_CLICK), "", "");
    }

}
