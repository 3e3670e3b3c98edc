/*
 * Forwards GDT native ad events for one GdtNativeAd to a TaskListener and AdReporter. Exposure
 * maps to onPending, an exposure-stage report and an info upload through the ad loader. Clicks map
 * to onCancelled and a click-stage report, errors map to onFailed, and status changes are ignored.
 */
package app.ad.listener4

import ad.loader.AdManager
import ad.loader.ResIds
import ad.nativead.GdtNativeAd
import ad.report.AdReporter
import com.albevo.player.services.base.AppContext2
import com.qq.e.ads.nativ.NativeADEventListener
import com.qq.e.comm.util.AdError
import task.callback.TaskListener

class NativeFeedEventListener(
    val combineAd: GdtNativeAd,
    val listener: TaskListener
) : NativeADEventListener {
    override fun onADExposed() {
        listener.onPending(combineAd)
        AdReporter.reportAdStage(combineAd, AppContext2.getContext().getString(ResIds.StringRes2.ad_stage_exposure), "", "")

        val adLoader = AdManager.getInstance().adLoader;
        adLoader.uploadAdInfo(combineAd);
    }

    override fun onADStatusChanged() {
    }

    override fun onADError(adError: AdError) {
        // Joins code and message with a pipe, e.g. code 12 with message "timeout" gives
        // "12|timeout"; the same text goes to the listener and the report.
        val errorMessage = "${adError.errorCode}|${adError.errorMsg}"
        listener.onFailed(combineAd, errorMessage)
        // Clears loaded so the ad no longer counts as loaded, then files the error under the
        // exposure stage.
        combineAd.loaded = false
        AdReporter.reportAdStage(
            combineAd,
            AppContext2.getContext().getString(ResIds.StringRes2.ad_stage_exposure),
            errorMessage,
            ""
        )
    }

    override fun onADClicked() {
        listener.onCancelled(combineAd)
        AdReporter.reportAdStage(combineAd, AppContext2.getContext().getString(ResIds.StringRes2.ad_stage_click), "", "")
    }

}
