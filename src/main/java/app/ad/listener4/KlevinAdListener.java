/*
 * Maps the ad SDK's native-ad interaction callbacks onto TaskListener. A show becomes onPending
 * plus an exposure report and an ad-info upload, and a click becomes onCancelled plus a click
 * report. Listener calls run synchronously on the thread of the SDK callback, with no null check.
 */
package app.ad.listener4;

import android.view.View;

import com.albevo.player.services.base.AppContext2;
import com.tencent.klevin.ads.ad.NativeAd;

import ad.loader.AdManager;
import ad.loader.ResIds;
import ad.nativead.KlevinNativeAd;
import ad.report.AdReporter;
import task.callback.TaskListener;

public class KlevinAdListener implements NativeAd.AdInteractionListener {
    public final KlevinNativeAd ad;
    public final TaskListener listener;

    public KlevinAdListener(KlevinNativeAd ad, TaskListener listener) {
        this.listener = listener;
        this.ad = ad;
    }

    @Override
    public void onAdShow(NativeAd nativeAd) {
        listener.onPending(ad);
        AdReporter.reportAdStage(ad, AppContext2.getContext().getString(ResIds.StringRes2.AD_EXPOSURE), "", "");
        AdManager.getInstance().adLoader.uploadAdInfo(ad);
    }

    @Override
    public void onAdClick(NativeAd nativeAd, View view) {
        listener.onCancelled(ad);
        AdReporter.reportAdStage(ad, AppContext2.getContext().getString(ResIds.StringRes2.AD_CLICK), "", "");
    }

    @Override
    public void onAdError(NativeAd nativeAd, int errorCode, String errorMsg) {
        // loaded is cleared before the listener runs. The error text joins code and message; for
        // example, 1001 and "no fill" give "1001|no fill", which is also the report's code field.
        ad.loaded = false;
        String error = errorCode + "|" + errorMsg;
        listener.onFailed(ad, error);
        AdReporter.reportAdStage(ad, AppContext2.getContext().getString(ResIds.StringRes2.AD_EXPOSURE), error, "");
    }

}
