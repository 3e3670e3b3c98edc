/*
 * Forwards the show, click and error events of an AdListener2 ad to a task callback and to stage
 * reporting, all synchronously on the calling thread. Show maps to onPending plus an uploadAdInfo
 * call, click maps to onCompleted, and an error maps to onFailed. Unlike the Baidu listener,
 * callback is called without a null check.
 */
package app.ads.feed;

import app.ad.callback2.AdListener2;
import com.albevo.player.services.base.AppContext;

import ad.loader.AdManager;
import ad.loader.ResIds;
import ad.nativead.DefaultNativeAd;
import ad.report.AdReporter;
import app.task.callback.TaskEventListener;

public class ExternalAdListener implements AdListener2 {

    private final TaskEventListener callback;
    private final DefaultNativeAd adItem;

    public ExternalAdListener(DefaultNativeAd adItem, TaskEventListener callback) {
        this.callback = callback;
        this.adItem = adItem;
    }

    @Override
    public void onShow() {
        adItem.getClass();
        callback.onPending(adItem);
        // 维护广告状态
        AdManager.getInstance().adLoader.uploadAdInfo(adItem);

        AdReporter.reportAdStage(adItem, AppContext.getContext().getString(ResIds.StringRes.ad_stage_exposure), "", "");
    }

    @Override
    public void onClick() {
        callback.onCompleted(adItem);

        AdReporter.reportAdStage(adItem, AppContext.getContext().getString(ResIds.StringRes.ad_stage_click), "", "");
    }

    @Override
    public void onError(int i, String s) {
        adItem.loaded = false;
        // The code and message are joined with a pipe, so code 3 with "no fill" becomes "3|no
        // fill". The same text goes into the exposure-stage report.
        callback.onFailed(adItem, i + "|" + s);

        AdReporter.reportAdStage(adItem, AppContext.getContext().getString(ResIds.StringRes.ad_stage_exposure), i + "|" + s, "");
    }
}
