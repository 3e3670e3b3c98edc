/*
 * Bridges Baidu native ad events to a task callback and to ad-stage reporting. Exposure maps to
 * onPending, a click maps to onCompleted, and an exposure failure maps to onFailed. Each callback
 * is posted to the main-thread handler, while the stage report is sent right away on the calling
 * thread. Exposure also passes the ad to the shared loader through uploadAdInfo. Every callback
 * call checks callback for null first.
 */
package app.ads.feed;

import com.baidu.mobads.sdk.api.NativeResponse;
import com.albevo.combine.utils.AdLogger;
import com.albevo.combine.utils.MainHandler;
import com.albevo.player.services.base.AppContext;

import ad.loader.AdManager;
import ad.loader.ResIds;
import ad.nativead.BaiduNativeAd;
import ad.report.AdReporter;
import app.task.callback.TaskEventListener;

/**
 * 百度 native 广告回调
 *
 */
public class BaiduFeedAdListener implements NativeResponse.AdInteractionListener {

    private final TaskEventListener callback;
    private final BaiduNativeAd adItem;

    public BaiduFeedAdListener(BaiduNativeAd adItem, TaskEventListener callback) {
        this.callback = callback;
        this.adItem = adItem;
    }

    @Override
    public void onAdClick() { // 广告被点击
        AdLogger.log("BdFeedExposureListener", "onAdClick");

        // Posting means the task listener runs later on the main thread, so the click report below
        // is issued before the callback fires.
        MainHandler.handler.post(this::notifyClick);

        AdReporter.reportAdStage(adItem, AppContext.getContext().getString(ResIds.StringRes.ad_stage_click), "", "");
    }

    @Override
    public void onAdUnionClick() {
        AdLogger.log("BdFeedExposureListener", "onAdUnionClick");
    }

    @Override
    public void onADExposed() { // 曝光回调
        AdLogger.log("BdFeedExposureListener", "onADExposed");
        // getClass() throws NullPointerException when adItem is null, so exposure stops here
        // before anything is posted or reported.
        adItem.getClass();

        MainHandler.handler.post(this::notifyExposed);

        AdReporter.reportAdStage(adItem, AppContext.getContext().getString(ResIds.StringRes.ad_stage_exposure), "", "");
        // 维护广告状态
        AdManager.getInstance().adLoader.uploadAdInfo(adItem);
    }

    @Override
    public void onADExposureFailed(int code) {    // 广告曝光失败的回调
        AdLogger.log("BdFeedExposureListener", "onADExposureFailed");
        // The loaded flag is cleared before the failure is posted or reported.
        adItem.loaded = false;

        MainHandler.handler.post(() -> notifyExposureFailed(code));

        // The failure is reported under the exposure stage, with the SDK error code as text in the
        // third argument.
        AdReporter.reportAdStage(adItem, AppContext.getContext().getString(ResIds.StringRes.ad_stage_exposure), String.valueOf(code), "");
    }

    @Override
    public void onADStatusChanged() {
        AdLogger.log("BdFeedExposureListener", "onADStatusChanged");
    }

    private void notifyExposed() {
        if (callback != null) {
            callback.onPending(adItem);
        }
    }

    private void notifyClick() {
        if (callback != null) {
            callback.onCompleted(adItem);
        }
    }

    private void notifyExposureFailed(int code) {
        if (callback != null) {
            callback.onFailed(adItem, String.valueOf(code));
        }
    }
}
