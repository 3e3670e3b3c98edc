/*
 * Relays the express feed ad's interaction callbacks for one BaiduFeedAd to an AdEventListener and
 * to AdReporter. Click, exposure and render-failure notices to the listener are posted to
 * MainHandler.handler, while the stage reports run at once on the calling thread. Render success
 * calls the listener directly. Exposure also hands the ad to the shared loader through
 * uploadAdInfo. Render failure clears the ad's loaded flag and its data.
 */
package adlistener;

import android.view.View;

import ad.event.AdEventListener;
import ad.loader.AdManager;
import ad.loader.ResIds;
import ad.report.AdReporter;

import app.feed.BaiduFeedAd;

import com.baidu.mobads.sdk.api.ExpressResponse;
import com.albevo.combine.utils.AdLogger;
import com.albevo.combine.utils.MainHandler;
import com.albevo.player.services.base.AppContext2;

/**
 * 百度 Feed 流广告曝光监听器
 */
public class BaiduFeedExposureListener implements ExpressResponse.ExpressInteractionListener {

    public final BaiduFeedAd ad;
    public final AdEventListener adCallback;

    public BaiduFeedExposureListener(BaiduFeedAd ad, AdEventListener adCallback) {
        this.adCallback = adCallback;
        this.ad = ad;
    }

    @Override
    public void onAdUnionClick() {
        AdLogger.print("BdFeedExposureListener", "onAdUnionClick");
    }

    @Override
    public void onAdClick() {
        AdLogger.print("BdFeedExposureListener", "onAdClick");
        // The listener is reached through the handler's queue rather than inline, so it may run
        // after the click report on the next line.
        MainHandler.handler.post(this::dispatchClick);
        AdReporter.reportAdStage(ad, AppContext2.getInstance().getString(ResIds.StringRes2.AD_CLICK), "", "");
    }

    private void dispatchClick() {
        if (adCallback != null) {
            adCallback.onClick(ad);
        }
    }

    @Override
    public void onAdExposed() {
        AdLogger.print("BdFeedExposureListener", "onADExposed");
        MainHandler.handler.post(this::dispatchExposure);
        AdReporter.reportAdStage(ad, AppContext2.getInstance().getString(ResIds.StringRes2.AD_SHOW), "", "");
        AdManager.getInstance().adLoader.uploadAdInfo(ad);
    }

    private void dispatchExposure() {
        if (adCallback != null) {
            adCallback.onShow(ad);
        }
    }

    @Override
    public void onAdRenderFail(View view, String msg, int ecode) {
        AdLogger.print("BdFeedExposureListener", "onADExposureFailed");
        // The ad is marked as not loaded, and its data is nulled after the post. A dispatch that
        // runs after this method returns will see the data already cleared.
        ad.loaded = false;
        MainHandler.handler.post(() -> dispatchRenderFail(ecode));
        // A render failure is reported under the show stage, with the error code as text in the
        // third argument. For example, code 3001 is sent as "3001".
        AdReporter.reportAdStage(ad, AppContext2.getInstance().getString(ResIds.StringRes2.AD_SHOW), String.valueOf(ecode), "");
        ad.data = null;
    }

    private void dispatchRenderFail(int ecode) {
        if (adCallback != null) {
            adCallback.onShowError(ad, String.valueOf(ecode));
        }
    }

    @Override
    public void onAdRenderSuccess(View view, float v, float v1) {
        // If the view is null, the ad keeps whatever adView it held before.
        if (view != null) {
            ad.adView = view;
        }
        adCallback.onRender(ad);
    }
}
