/*
 * Relays TTNativeExpressAd interaction and render events for one TouTiaoFeedAd to a TaskListener,
 * calling it inline before any reporting. A show reports exposure and uploads the ad's info
 * through AdManager, and a click reports the click stage. A render failure notifies the listener,
 * destroys the ad, clears loaded and reports exposure with the failure text, while a render
 * success stores the rendered view and completes.
 */
package app.ad.listener2

import android.view.View
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import app.feed.TouTiaoFeedAd
import com.albevo.player.services.base.AppContext2
import ad.loader.AdManager
import ad.loader.ResIds
import ad.report.AdReporter
import task.callback.TaskListener

class TtExpressInteractionListener(
    val ad: TouTiaoFeedAd,
    val listener: TaskListener
) : TTNativeExpressAd.ExpressAdInteractionListener {
    override fun onAdClicked(view: View, type: Int) {
        listener.onCancelled(ad)
        AdReporter.reportAdStage(
            ad,
            AppContext2.getAppContext().getString(ResIds.StringRes2.stage_click),
            "",
            ""
        )
    }

    override fun onAdShow(view: View, type: Int) {
        listener.onPending(ad)
        AdReporter.reportAdStage(
            ad,
            AppContext2.getContext().getString(ResIds.StringRes2.stage_exposure),
            "",
            ""
        )
        AdManager.getInstance().adLoader.uploadAdInfo(ad)
    }

    override fun onRenderFail(view: View, msg: String, code: Int) {
        // The reason has the form "code|msg", e.g. code 40 and msg "timeout" give "40|timeout";
        // the report below sends the same string.
        listener.onFailed(ad, "" + code + "|" + msg)
        // These run after onFailed returns, so during that call the ad still reads as loaded.
        ad.onDestroy()
        ad.loaded = false
        AdReporter.reportAdStage(
            ad,
            AppContext2.getContext().getString(ResIds.StringRes2.stage_exposure),
            "" + code + "|" + msg,
            ""
        )
    }

    override fun onRenderSuccess(view: View, width: Float, height: Float) {
        ad.adView = view
        listener.onCompleted(ad)
    }
}
