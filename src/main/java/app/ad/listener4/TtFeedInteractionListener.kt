/*
 * Relays TTNativeAd interaction callbacks for one TtNativeAd to a TaskListener and AdReporter.
 * Both click callbacks, creative and ordinary, act the same: onCancelled plus a click-stage
 * report. A show calls onPending, reports the exposure stage and uploads the ad's info through
 * AdManager's loader.
 */
package app.ad.listener4

import ad.loader.AdManager
import ad.loader.ResIds
import ad.nativead.TtNativeAd
import ad.report.AdReporter
import android.view.View
import com.bytedance.sdk.openadsdk.TTNativeAd
import com.albevo.player.services.base.AppContext2
import task.callback.TaskListener

class TtFeedInteractionListener(
    val combineAd: TtNativeAd,
    val exposureListener: TaskListener
) : TTNativeAd.AdInteractionListener {

    /**
     * The view and ttNativeAd arguments are ignored; only the wrapped combineAd is passed on.
     */
    override fun onAdCreativeClick(view: View, ttNativeAd: TTNativeAd) {
        exposureListener.onCancelled(combineAd)
        AdReporter.reportAdStage(combineAd, AppContext2.getContext().getString(ResIds.StringRes2.ad_stage_click), "", "")
    }

    override fun onAdClicked(view: View, ttNativeAd: TTNativeAd) {
        exposureListener.onCancelled(combineAd)
        AdReporter.reportAdStage(combineAd, AppContext2.getContext().getString(ResIds.StringRes2.ad_stage_click), "", "")
    }

    override fun onAdShow(ttNativeAd: TTNativeAd) {
        exposureListener.onPending(combineAd)
        AdReporter.reportAdStage(combineAd, AppContext2.getContext().getString(ResIds.StringRes2.ad_stage_exposure), "", "")

        val adLoader = AdManager.getInstance().adLoader;
        adLoader.uploadAdInfo(combineAd);
    }
}
