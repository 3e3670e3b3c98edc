/*
 * Shows an already loaded Baidu express interstitial that the wrapped combine ad holds. loadAd
 * stores the extras, reports the show stage, starts the tracker and installs the wrapped exposure
 * listener, and only then calls show. isReady asks the same ad whether it is ready. onDestroy
 * releases the tracker after the base cleanup.
 */
package app.combine.baidu

import android.app.Activity
import android.content.Context
import com.baidu.mobads.sdk.api.ExpressInterstitialAd
import com.albevo.combine.utils.AdLogger
import ads.wrapper.AdListenerWrapper as ExposureAdListener
import ad.loader.ResIds
import ad.presenter.BaseAdPresenter
import ad.report.AdReporter
import app.interstitial.BaiduInterstitial
import ads.listener.AdListener2 as ExposureListener
import com.albevo.player.services.base.AppContext
import org.json.JSONObject

/**
 * Description:百度插屏广告包装类
 *
 */
class BaiduInterstitialWrapper(
    // 百度插屏广告
    combineAd: BaiduInterstitial
) : BaseAdPresenter<BaiduInterstitial>(combineAd) {

    companion object {
        private const val TAG = "BdMixInterstitialWrapper"
    }

    /**
     * Read once when the wrapper is built, so a later change to combineAd.ad is not seen here;
     * when it is null, nothing is shown and isReady is false.
     */
    private var expressAd: ExpressInterstitialAd? = combineAd.ad

    override fun loadAd(context: Activity, extras: JSONObject?, exposureListener: ExposureListener) {

        ad.extras = extras

        AdReporter.reportAdStage(
            ad,
            AppContext.getContext().getString(ResIds.Strings.adShowStage),
            "",
            ""
        )
        ad.tracker.start()
        // Installed before show is called, so it is already in place when the ad starts showing.
        ad.adListener = ExposureAdListener(exposureListener)

        if (expressAd == null) {

            AdLogger.error(TAG, "show bd  interstitial ad error:${expressAd?.isReady}")
        } else {
            expressAd?.show()
        }
    }

    override fun onDestroy() {

        super.onDestroy()
        ad.tracker?.release()
    }

    override fun isReady(context: Context): Boolean {
        // Returns false both when there is no ad and when the SDK reports the ad as not ready.
        return expressAd?.isReady == true
    }
}
