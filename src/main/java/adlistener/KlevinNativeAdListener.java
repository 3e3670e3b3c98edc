/*
 * Maps a native ad's click, show and error callbacks onto a TaskEventListener for the wrapped
 * KlevinNativeAd, and records each stage with AdReporter. Each method ignores the SDK's NativeAd
 * parameter, which shadows the field, and uses this.ad instead. Showing also uploads the ad
 * through the shared loader.
 */
package adlistener;

import android.view.View;

import ad.loader.AdManager;
import ad.loader.ResIds;
import ad.nativead.KlevinNativeAd;
import ad.report.AdReporter;

import app.task.callback.TaskEventListener;

import com.albevo.player.services.base.AppContext2;
import com.tencent.klevin.ads.ad.NativeAd;

public class KlevinNativeAdListener implements NativeAd.AdInteractionListener {

    public final TaskEventListener listener;
    public final KlevinNativeAd ad;

    public KlevinNativeAdListener(KlevinNativeAd klevinAd, TaskEventListener listener) {
        this.listener = listener;
        this.ad = klevinAd;
    }

    @Override
    public void onAdClick(NativeAd ad, View view) {
        listener.onCompleted(this.ad);
        AdReporter.reportAdStage(this.ad, AppContext2.getInstance().getString(ResIds.StringRes2.AD_CLICK), "", "");
    }

    @Override
    public void onAdError(NativeAd ad, int errCode, String msg) {
        this.ad.loaded = false;
        // The code and message are joined with a pipe. For example, code 5 with "timeout" gives
        // "5|timeout", and the same string goes to both the listener and the report.
        String info = errCode + "|" + msg;
        listener.onProgress(this.ad, info);
        AdReporter.reportAdStage(this.ad, AppContext2.getInstance().getString(ResIds.StringRes2.AD_SHOW), info, "");
    }

    @Override
    public void onAdShow(NativeAd ad) {
        listener.onPending(this.ad);
        AdReporter.reportAdStage(this.ad, AppContext2.getInstance().getString(ResIds.StringRes2.AD_SHOW), "", "");
        AdManager.getInstance().adLoader.uploadAdInfo(this.ad);
    }
}
