/*
 * Relays Baidu express feed-ad events for one BaiduFeedAd to a TaskListener and reports exposure
 * and click stages through AdReporter. Exposure, click and render-failure callbacks queue the
 * listener call on MainHandler.handler, while render success calls onCompleted inline. An exposure
 * also uploads the ad's info through the shared AdManager loader, and a render failure clears the
 * ad's loaded flag and data.
 */
package app.ad.listener2

import android.view.View
import com.baidu.mobads.sdk.api.ExpressResponse
import com.albevo.combine.utils.MainHandler
import com.albevo.combine.utils.AdLogger
import com.albevo.player.services.base.AppContext2
import ad.loader.AdManager
import ad.loader.ResIds
import ad.report.AdReporter
import app.feed.BaiduFeedAd
import task.callback.TaskListener

class BdFeedExposureListener(
    val ad: BaiduFeedAd,
    val listener: TaskListener
) : ExpressResponse.ExpressInteractionListener {
    override fun onAdExposed() {
        AdLogger.log("BdFeedExposureListener", "onADExposed")
        MainHandler.handler.post { listener.onPending(ad) }
        AdReporter.reportAdStage(
            ad,
            AppContext2.getContext().getString(ResIds.StringRes2.stage_exposure),
            "",
            ""
        )
        AdManager.getInstance().adLoader.uploadAdInfo(ad)
    }

    override fun onAdClick() {
        AdLogger.log("BdFeedExposureListener", "onAdClick")
        MainHandler.handler.post { listener.onCancelled(ad) }
        AdReporter.reportAdStage(
            ad,
            AppContext2.getContext().getString(ResIds.StringRes2.stage_click),
            "",
            ""
        )
    }

    override fun onAdRenderFail(view: View?, msg: String?, code: Int) {
        AdLogger.log("BdFeedExposureListener", "onADExposureFailed")
        // Because onFailed is queued rather than run inline, the listener should not count on
        // ad.loaded or ad.data keeping their old values.
        ad.loaded = false
        MainHandler.handler.post { listener.onFailed(ad, msg) }
        AdReporter.reportAdStage(
            ad,
            AppContext2.getContext().getString(ResIds.StringRes2.stage_exposure),
            msg,
            ""
        )
        ad.data = null
    }

    override fun onAdRenderSuccess(view: View?, width: Float, height: Float) {
        // A null view keeps any earlier adView, and onCompleted is still called.
        if (view != null) {
            ad.adView = view
        }
        listener.onCompleted(ad)
    }

    override fun onAdUnionClick() {
        AdLogger.log("BdFeedExposureListener", "onAdUnionClick")
    }
}
