/*
 * Relays Kuaishou native ad show and click events to a task callback and to the ad-stage reporter,
 * and passes the ad to the loader's uploadAdInfo on show. Everything runs synchronously on the
 * calling thread, and callback is used without a null check. The download-dialog hooks take no
 * action.
 */
package app.ads.feed;

import android.content.DialogInterface;
import android.view.View;

import com.kwad.sdk.api.KsNativeAd;
import com.albevo.player.services.base.AppContext;

import ad.loader.AdManager;
import ad.loader.ResIds;
import ad.nativead.KuaishouNativeAd;
import ad.report.AdReporter;
import app.task.callback.TaskEventListener;

/**
 * 快手 native 广告回调
 *
 */
public class KsNativeAdListener implements KsNativeAd.AdInteractionListener {

    private final TaskEventListener callback;
    private final KuaishouNativeAd adItem;

    public KsNativeAdListener(KuaishouNativeAd adItem, TaskEventListener callback) {
        this.callback = callback;
        this.adItem = adItem;
    }

    @Override
    public void onAdShow(KsNativeAd ad) {
        // getClass() throws NullPointerException if adItem is null, which happens before any
        // callback or report.
        adItem.getClass();
        callback.onPending(adItem);

        AdReporter.reportAdStage(adItem, AppContext.getContext().getString(ResIds.StringRes.ad_stage_exposure), "", "");
        // 维护广告状态
        AdManager.getInstance().adLoader.uploadAdInfo(adItem);
    }

    @Override
    public void onAdClicked(View view, KsNativeAd ad) {
        callback.onCompleted(adItem);

        AdReporter.reportAdStage(adItem, AppContext.getContext().getString(ResIds.StringRes.ad_stage_click), "", "");
    }

    @Override
    public void onDownloadTipsDialogShow() {

    }

    @Override
    public void onDownloadTipsDialogDismiss() {

    }

    @Override
    public boolean handleDownloadDialog(DialogInterface.OnClickListener clickListener) {
        // Returns false without using clickListener.
        return false;
    }
}
