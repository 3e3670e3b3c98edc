/*
 * This adapts a Baidu express interstitial ad to the RewardWrapper contract. showAd stores the
 * extras and reports the show stage. It then wraps the caller's exposure listener in a
 * VideoAdForwarder, and only after that starts the tracker and shows the ad. isReady needs both a
 * wrapped ad and that ad's own readiness. onDestroy runs the parent cleanup before it releases the
 * tracker.
 */
package app.ads.interstitial

import app.adlistener.AdActionListener2
import ad.model.AdConfig
import android.app.Activity
import android.content.Context
import app.interstitial.BaiduInterstitial
import com.baidu.mobads.sdk.api.ExpressInterstitialAd
import com.albevo.combine.utils.AdLogger
import com.albevo.player.services.base.AppContext2
import ad.loader.ResIds
import org.json.JSONObject
import ad.report.AdReporter
import ad.reward.RewardWrapper
import videoad.VideoAdForwarder

class BdInterstitialAdWrapper(
    combineAd: BaiduInterstitial
) : RewardWrapper<BaiduInterstitial>(combineAd) {
    /**
     * This is read once at construction, so a later change to combineAd.ad is not seen by showAd
     * or isReady.
     */
    private val bdAd: ExpressInterstitialAd? = combineAd.ad

    override fun getAdListener(): AdConfig? {
        return ad.adConfig
    }

    override fun showAd(
        activity: Activity?,
        extras: JSONObject?,
        exposureListener: AdActionListener2?
    ): Boolean {
        ad.extras = extras
        AdReporter.reportAdStage(
            ad,
            AppContext2.getContext().getString(ResIds.StringRes2.showStage), "", ""
        )
        // The forwarder is installed before the null check, so it stays on the ad even when showAd
        // returns false.
        ad.adListener = VideoAdForwarder(exposureListener)
        if (bdAd == null) {
            AdLogger.logError(TAG, "show bd  interstitial ad error:" + bdAd?.isReady())
            return false
        }
        // The tracker starts only when an ad exists, right before show.
        ad.tracker.start()
        bdAd.show()
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        ad.tracker?.release()
    }

    /**
     * This returns false when no ad was captured, without asking the SDK.
     */
    override fun isReady(context: Context): Boolean {
        return bdAd != null && bdAd.isReady
    }

    companion object {
        private const val TAG = "BdInterstitialWrapper"
    }
}
