/*
 * Turns the GDT SDK's event callbacks for one native feed ad into TaskEventListener calls and
 * stage reports. An error calls onProgress with "code|message" and clears the loaded flag.
 * Exposure calls onPending and uploads the ad info. A click calls onCompleted.
 */
package app.ads.feed

import com.qq.e.ads.nativ.NativeADEventListener
import com.qq.e.comm.util.AdError
import ad.loader.AdManager
import ad.loader.ResIds
import ad.nativead.GdtNativeAd
import ad.report.AdReporter
import app.task.callback.TaskEventListener
import com.albevo.player.services.base.Apps

class GdtRdFeedEventListener(
    @JvmField val gdtRdFeedAd: GdtNativeAd,
    @JvmField val listener: TaskEventListener
) : NativeADEventListener {
    override fun onADStatusChanged() {
    }

    override fun onADError(adError: AdError) {
        val errInfo: String = "${adError.errorCode}|${adError.errorMsg}"
        listener.onProgress(gdtRdFeedAd, errInfo)
        // After an error the ad no longer counts as loaded. The report below files the error under
        // the exposure stage, with the error text as its detail.
        gdtRdFeedAd.loaded = false
        AdReporter.reportAdStage(
            gdtRdFeedAd,
            Apps.getAppContext().getString(ResIds.StringRes2.ad_stage_exposure),
            errInfo,
            ""
        )
    }

    override fun onADExposed() {
        listener.onPending(gdtRdFeedAd)
        AdReporter.reportAdStage(
            gdtRdFeedAd,
            Apps.getAppContext().getString(ResIds.StringRes2.ad_stage_exposure),
            "",
            ""
        )
        // Ad info is uploaded only here, on exposure, and not on click.
        AdManager.getInstance().adLoader.uploadAdInfo((gdtRdFeedAd))
    }

    override fun onADClicked() {
        listener.onCompleted(gdtRdFeedAd)
        AdReporter.reportAdStage(
            gdtRdFeedAd,
            Apps.getAppContext().getString(ResIds.StringRes2.ad_stage_click),
            "",
            ""
        )
    }
}
