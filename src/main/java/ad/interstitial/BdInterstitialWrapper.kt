/*
 * Wraps the Baidu express interstitial taken from the BaiduInterstitial at construction so it fits
 * the shared interstitial wrapper. show stores the extras and listener on the inherited data,
 * reports the show stage, starts the tracker and only then calls the SDK show. isReady defers to
 * the SDK flag, and onDestroy runs the parent cleanup before releasing the tracker.
 */
package ad.interstitial

import android.app.Activity
import android.content.Context
import com.baidu.mobads.sdk.api.ExpressInterstitialAd
import com.albevo.combine.utils.AdLogger
import com.albevo.player.services.base.AppContext2
import ad.loader.ResIds
import ad.listener.AdEventListener
import ad.report.AdReporter
import app.interstitial.BaiduInterstitial
import org.json.JSONObject

/**
 * show             显示广告
 * isReady          广告是否可展示
 * onDestroy        资源释放
 */
class BdInterstitialWrapper(
    combineAd: BaiduInterstitial
) : InterstitialWrapper<BaiduInterstitial>(combineAd) {

    companion object {
        private const val logTag = "BdInterstitialWrapper"
    }

    private var expressAd: ExpressInterstitialAd? = null

    init {
        expressAd = combineAd.ad
    }

    override fun show(context: Activity?, extras: JSONObject?, exposureListener: AdEventListener?) {
        data.extras = extras
        AdReporter.reportAdStage(data, AppContext2.getContext().getString(ResIds.StringRes.show_stage), "", "")
        data.adListener = exposureListener
        data.tracker.start()
        // A null ad falls to the log branch, so the readiness printed there comes out as null.
        expressAd?.show() ?: AdLogger.log(logTag, "show bd  interstitial ad error:${expressAd?.isReady}")
    }

    override fun onDestroy() {
        super.onDestroy()
        data.tracker?.release()
    }

    override fun isReady(context: Context): Boolean {
        // Comparing with true makes a null ad or a null SDK flag count as not ready.
        return (expressAd?.isReady == true)
    }

}
