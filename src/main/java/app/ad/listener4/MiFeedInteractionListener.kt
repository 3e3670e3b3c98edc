/*
 * Relays impression and click events of one Mimo native ad to a TaskListener and the stage
 * reporter. On show it calls onPending, reports the exposure stage and uploads the ad's info
 * through the shared ad loader. On click it calls onCancelled and reports the click stage, with no
 * upload.
 */
package app.ad.listener4

import ad.loader.AdManager
import ad.loader.ResIds
import ad.nativead.MimoNativeAd
import ad.report.AdReporter
import com.albevo.combine.utils.AdLogger
import com.albevo.player.services.base.AppContext2
import com.miui.zeus.mimo.sdk.NativeAd
import task.callback.TaskListener

class MiFeedInteractionListener(
    val combineAd: MimoNativeAd,
    val exposureListener: TaskListener
) : NativeAd.NativeAdInteractionListener {

    override fun onAdShow() {
        AdLogger.e("XmMixRdFeedExposureListener", "onAdShow")
        exposureListener.onPending(combineAd)
        AdReporter.reportAdStage(combineAd, AppContext2.getContext().getString(ResIds.StringRes2.ad_stage_exposure), "", "")

        var adLoader = AdManager.getInstance().adLoader;
        adLoader.uploadAdInfo(combineAd);
    }

    override fun onAdClick() {
        AdLogger.e("XmMixRdFeedExposureListener", "onAdClick")
        exposureListener.onCancelled(combineAd)
        AdReporter.reportAdStage(combineAd, AppContext2.getContext().getString(ResIds.StringRes2.ad_stage_click), "", "")
    }
}
