/*
 * Maps the ad SDK's native-ad interaction callbacks onto TaskListener. A show becomes onPending
 * plus an exposure report and an ad-info upload, and a click becomes onCancelled plus a click
 * report. This listener has no error callback, so it never clears the ad's loaded flag.
 */
package app.ad.listener4;

import android.content.DialogInterface;
import android.view.View;

import com.kwad.sdk.api.KsNativeAd;
import com.albevo.player.services.base.AppContext2;

import ad.loader.AdManager;
import ad.loader.ResIds;
import ad.nativead.KuaishouNativeAd;
import ad.report.AdReporter;
import task.callback.TaskListener;

public class KsAdListener implements KsNativeAd.AdInteractionListener {
    public final KuaishouNativeAd ad;
    public final TaskListener listener;

    public KsAdListener(KuaishouNativeAd ad, TaskListener listener) {
        this.listener = listener;
        this.ad = ad;
    }

    /**
     * The two download-tips dialog callbacks do nothing.
     */
    @Override
    public void onDownloadTipsDialogShow() {
    }

    @Override
    public void onDownloadTipsDialogDismiss() {
    }

    @Override
    public boolean handleDownloadDialog(DialogInterface.OnClickListener onClickListener) {
        // Returns false and never invokes the supplied click listener.
        return false;
    }

    @Override
    public void onAdShow(KsNativeAd ksAd) {
        listener.onPending(ad);
        AdReporter.reportAdStage(ad, AppContext2.getContext().getString(ResIds.StringRes2.AD_EXPOSURE), "", "");
        AdManager.getInstance().adLoader.uploadAdInfo(ad);
    }
    @Override
    public void onAdClicked(View view, KsNativeAd ksAd) {
        listener.onCancelled(ad);
        AdReporter.reportAdStage(ad, AppContext2.getContext().getString(ResIds.StringRes2.AD_CLICK), "", "");
    }
}
