/*
 * Forwards express feed ad rendering and interaction events to an AdEventListener for the ad held
 * by the given wrapper. Show and click are reported through AdReporter, and show also uploads the
 * ad through the shared loader. A render failure notifies the listener, clears loaded, destroys
 * the ad and then reports the failure. A render success stores the view before calling onRender,
 * so the listener can read adView.
 */
package adlistener;

import android.view.View;

import ad.event.AdEventListener;
import ad.loader.AdManager;
import ad.loader.ResIds;
import ad.report.AdReporter;


import app.feed.TouTiaoFeedAd;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.albevo.player.services.base.AppContext2;

/**
 * 穿山甲 feed 渲染监听
 */
public class TtNativeExpressListener implements TTNativeExpressAd.ExpressAdInteractionListener {
    public final TouTiaoFeedAd ad;
    public final AdEventListener adCallback;


    public TtNativeExpressListener(ad.feed4.TouTiaoFeedAd touTiaoFeedAd, AdEventListener adCallback) {
        this.adCallback = adCallback;
        // Only the inner ad is kept; the wrapper itself is not retained.
        this.ad = touTiaoFeedAd.ad;
    }

    @Override
    public void onAdClicked(View view, int i) {
        adCallback.onClick(ad);
        AdReporter.reportAdStage(ad, AppContext2.getContext().getString(ResIds.StringRes2.AD_CLICK), "", "");
    }

    @Override
    public void onAdShow(View view, int i) {
        adCallback.onShow(ad);
        AdReporter.reportAdStage(ad, AppContext2.getInstance().getString(ResIds.StringRes2.AD_SHOW), "", "");
        AdManager.getInstance().adLoader.uploadAdInfo(ad);
    }

    @Override
    public void onRenderFail(View view, String message, int code) {
        adCallback.onShowError(ad, code + "|" + message);
        ad.loaded = false;
        ad.onDestroy();
        AdReporter.reportAdStage(ad, AppContext2.getInstance().getString(ResIds.StringRes2.AD_SHOW), code + "|" + message, "");
    }

    @Override
    public void onRenderSuccess(View view, float v, float v1) {
        ad.adView = view;
        adCallback.onRender(ad);
    }
}
