/*
 * Turns the ad SDK's native interaction callbacks into TaskListener calls, exposure and click
 * stage reports, and an ad-info upload on exposure. Listener calls are posted to
 * MainHandler.handler, so they run later on that handler's thread, after the report and upload in
 * the same callback have already been issued. The listener may be null, and each posted notify
 * method checks for that.
 */
package app.ad.listener4;

import com.baidu.mobads.sdk.api.NativeResponse;
import com.albevo.combine.utils.AdLogger;
import com.albevo.combine.utils.MainHandler;
import com.albevo.player.services.base.AppContext2;

import ad.loader.AdManager;
import ad.loader.ResIds;
import ad.nativead.BaiduNativeAd;
import ad.report.AdReporter;
import task.callback.TaskListener;

public class BaiduAdListener implements NativeResponse.AdInteractionListener {
    public final BaiduNativeAd ad;
    public final TaskListener listener;

    public BaiduAdListener(BaiduNativeAd ad, TaskListener listener) {
        this.listener = listener;
        this.ad = ad;
    }

    @Override
    public void onADExposed() {
        AdLogger.log("BdMixRdFeedExposureListener", "onADExposed");
        MainHandler.handler.post(this::notifyExposed);
        AdReporter.reportAdStage(ad, AppContext2.getContext().getString(ResIds.StringRes2.AD_EXPOSURE), "", "");
        AdManager.getInstance().adLoader.uploadAdInfo(ad);
    }

    @Override
    public void onADExposureFailed(int code) {
        AdLogger.log("BdMixRdFeedExposureListener", "onADExposureFailed");
        // loaded is cleared synchronously, before the posted failure notice runs, so the listener
        // already sees the ad as unloaded. The numeric code reaches it as text; for example, code
        // 7 becomes "7".
        ad.loaded = false;
        MainHandler.handler.post(() -> notifyExposureFailed(code));
        AdReporter.reportAdStage(ad, AppContext2.getContext().getString(ResIds.StringRes2.AD_EXPOSURE), String.valueOf(code), "");
    }

    @Override
    public void onADStatusChanged() {
        // Status changes, and union clicks below, are only logged; nothing is reported or
        // forwarded.
        AdLogger.log("BdMixRdFeedExposureListener", "onADStatusChanged");
    }

    @Override
    public void onAdClick() {
        AdLogger.log("BdMixRdFeedExposureListener", "onAdClick");
        MainHandler.handler.post(this::notifyClick);
        AdReporter.reportAdStage(ad, AppContext2.getContext().getString(ResIds.StringRes2.AD_CLICK), "", "");
    }

    @Override
    public void onAdUnionClick() {
        AdLogger.log("BdMixRdFeedExposureListener", "onAdUnionClick");
    }

    private void notifyClick() {
        if (listener != null) {
            listener.onCancelled(ad);
        }
    }

    private void notifyExposed() {
        if (listener != null) {
            listener.onPending(ad);
        }
    }

    private void notifyExposureFailed(int code) {
        if (listener != null) {
            listener.onFailed(ad, String.valueOf(code));
        }
    }

}
