/*
 * Relays TTNativeAd interaction events to a task callback and to stage reporting. A show becomes
 * onPending, an exposure report and an uploadAdInfo call. Either kind of click becomes onCompleted
 * plus a click report. All calls run synchronously and assume callback is non-null.
 */
package app.ads.feed;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.albevo.player.services.base.AppContext;

import ad.loader.AdManager;
import ad.loader.ResIds;
import ad.nativead.TtNativeAd;
import ad.report.AdReporter;
import app.task.callback.TaskEventListener;

/**
 * 头条 native 广告回调
 *
 */
public class TtNativeAdListener implements TTNativeAd.AdInteractionListener {

    private final TaskEventListener callback;
    private final TtNativeAd adItem;

    public TtNativeAdListener(TtNativeAd adItem, TaskEventListener callback) {
        this.callback = callback;
        this.adItem = adItem;
    }

    @Override
    public void onAdClicked(View view, TTNativeAd ad) {
        callback.onCompleted(adItem);

        AdReporter.reportAdStage(adItem, AppContext.getContext().getString(ResIds.StringRes.ad_stage_click), "", "");
    }

    @Override
    public void onAdCreativeClick(View view, TTNativeAd ad) {
        // A creative click goes through the same onCompleted call and click report as onAdClicked,
        // so the task side cannot tell the two apart.
        callback.onCompleted(adItem);

        AdReporter.reportAdStage(adItem, AppContext.getContext().getString(ResIds.StringRes.ad_stage_click), "", "");
    }

    @Override
    public void onAdShow(TTNativeAd ad) {
        ad.getAdView();
        // The callback is invoked directly on the calling thread.
        callback.onPending(adItem);

        AdReporter.reportAdStage(adItem, AppContext.getContext().getString(ResIds.StringRes.ad_stage_exposure), "", "");
        // 维护广告状态
        AdManager.getInstance().adLoader.uploadAdInfo(adItem);
    }
}
