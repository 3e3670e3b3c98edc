/*
 * Presents a Baidu express interstitial held by a BaiduInterstitial, with availability taken from
 * the ad view's validity and readiness from the SDK ad's own flag. show reports a show stage and
 * routes callbacks through a forwarding listener. It then either starts tracking and shows the SDK
 * ad, or reports failure. onDestroy releases the tracker.
 */
package ad.baidu

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import adview.BaseAdPresenter
import app.interstitial.BaiduInterstitial
import app.listener.ItemListener
import app.listener.forward.ForwardingVideoListener
import ad.loader.ResIds
import ad.report.AdReporter
import com.baidu.mobads.sdk.api.ExpressInterstitialAd
import com.albevo.combine.utils.AdLogger
import com.albevo.player.services.base.AppContext2
import org.json.JSONObject

/**
 * The ad object is created once here; show and isReady both act on this same instance.
 */
class BaiduSplashInterstitialWrapper(combineAd: BaiduInterstitial) :
    BaseAdPresenter<BaiduInterstitial>(combineAd) {

    /**
     * Taken once from combineAd.ad in init and never reassigned here, so a null sends every show
     * call down the failure branch.
     */
    private var baiduInterstitialAd: ExpressInterstitialAd? = null

    init {
        baiduInterstitialAd = combineAd.ad
    }

    override fun isAvailable(): Boolean = adView.isValid()

    override fun show(
        context: Activity,
        container: ViewGroup?,
        extras: JSONObject?,
        exposureListener: ItemListener
    ) {
        adView.extras = extras
        AdReporter.reportAdStage(
            adView,
            AppContext2.getContext().getString(ResIds.StringRes2.adShowStage),
            "",
            ""
        )
        val listener = ForwardingVideoListener(exposureListener)
        // Installed before either branch, so both failure and SDK callbacks reach exposureListener
        // through the forwarding wrapper.
        adView.adListener = listener
        if (baiduInterstitialAd == null) {
            AdLogger.error(TAG, "show bd  interstitial ad error:${baiduInterstitialAd?.isReady()}")
            exposureListener.onAdShowFailed(adView, "unknown error")
            // Clears the loaded flag, then emits a Debug report that joins the null check with the
            // activity's finishing and destroyed states, separated by "|".
            adView.loaded = false
            AdReporter.reportAdStage(
                adView, "Debug", "",
                "ad|" +
                        "${baiduInterstitialAd == null}" +
                        "|${context.isFinishing}|${context.isDestroyed}"
            )
        } else {
            // Tracking starts before the SDK show call.
            adView.tracker.start()
            baiduInterstitialAd?.show()
        }
    }

    companion object {
        private const val TAG = "BdMixSplashInterstitialWrapper"
    }

    override fun onDestroy() {
        super.onDestroy()
        adView.tracker?.release()
    }

    override fun isReady(context: Context): Boolean = baiduInterstitialAd?.isReady == true

}
