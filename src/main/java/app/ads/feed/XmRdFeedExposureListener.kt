/*
 * Handles the Mimo SDK's interaction callbacks for one native feed ad, in the same way as the GDT
 * event listener. A show is logged, calls onPending, reports the exposure stage and uploads the ad
 * info. A click is logged, calls onCompleted and reports the click stage.
 */
package app.ads.feed

import com.albevo.combine.utils.AdLogger
import com.miui.zeus.mimo.sdk.NativeAd
import ad.loader.AdManager
import ad.loader.ResIds
import ad.nativead.MimoNativeAd
import ad.report.AdReporter
import app.task.callback.TaskEventListener
import com.albevo.player.services.base.Apps

class XmRdFeedExposureListener(@JvmField val xmRdFeedAd: MimoNativeAd, @JvmField val exposureListener: TaskEventListener) : NativeAd.NativeAdInteractionListener {

    override fun onAdClick() {
        AdLogger.e("XmRdFeedExposureListener", "onAdClick")
        exposureListener.onCompleted(xmRdFeedAd)
        AdReporter.reportAdStage(
            xmRdFeedAd,
            Apps.getAppContext().getString(ResIds.StringRes2.ad_stage_click),
            "",
            ""
        )
    }

    override fun onAdShow() {
        AdLogger.e("XmRdFeedExposureListener", "onAdShow")
        exposureListener.onPending(xmRdFeedAd)
        AdReporter.reportAdStage(
            xmRdFeedAd,
            Apps.getAppContext().getString(ResIds.StringRes2.ad_stage_exposure),
            "",
            ""
        )
        // The upload happens only on show, not on click.
        AdManager.getInstance().adLoader.uploadAdInfo(xmRdFeedAd)
    }
}
