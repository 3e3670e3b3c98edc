/*
 * Loads Baidu express interstitial ads for the generic ad loader and turns SDK callbacks into
 * handler messages, stage reports and listener calls. doLoad builds a BaiduInterstitial and stops
 * early if the Baidu SDK isn't initialized. Otherwise it hands a new ExpressInterstitialAd to a
 * BaiduInterstitialListener, which is registered before load() is called. Every load outcome,
 * success or failure, posts message 3 carrying the BaiduInterstitial on the loader's handler, and
 * its loaded flag tells the two apart. Later exposure, click and close callbacks go to the ad's
 * own adListener and tracker rather than to the handler.
 */
package ads.interstitial

import android.content.Context
import android.os.Handler
import android.os.SystemClock
import com.baidu.mobads.sdk.api.ExpressInterstitialAd
import com.baidu.mobads.sdk.api.ExpressInterstitialListener
import com.albevo.combine.config.AdSettings
import com.albevo.combine.utils.AdLogger
import com.albevo.player.services.base.AppContextHolder
import app.ads3.AbstractAdLoader
import ad.model.AdConfig
import ad.model.AdItem
import org.json.JSONObject
import ad.report.AdReporter
import ad.loader.AdManager
import ad.loader.AdSdkInitializer
import sdk.R
import app.interstitial.BaiduInterstitial

class BaiduInterstitialLoader(context: Context, requestHash: String, `object`: JSONObject?, mHandler: Handler) :
    AbstractAdLoader(context, requestHash, `object`, mHandler) {
    override fun initAd() {
        // The !! throws if the settings hold no baidu platform entry; the first element of that
        // entry is used as the app id.
        val appId = AdSettings.getInstance().platforms["baidu"]!!.first
        AdSdkInitializer.getInstance().initBaidu(context, appId)
    }

    override fun doLoad(adModel: AdItem, isPreload: Boolean, isBidding: Boolean, config: AdConfig) {
        val combineAd =
            BaiduInterstitial(adModel, slotId, requestId, isPreload, params, startTime, isBidding, config)

        // The request stage is reported only when collection is enabled, while the load stage
        // reports below are sent regardless.
        if (config.isCollectionEnable) AdReporter.reportAdStage(
            combineAd,
            AppContextHolder.getAppContext().getString(R.string.adRequest),
            "",
            ""
        )

        // Without an initialized SDK no request is made: the ad is marked not loaded, the failure
        // message is posted, and the load stage is reported with code 2007 and the error text.
        if (!AdSdkInitializer.getInstance().isBaiduInitialized) {
            combineAd.loaded = false
            handler.sendMessage(handler.obtainMessage(3, combineAd))
            val errorMsg = AppContextHolder.getAppContext().getString(
                R.string.error_init_bd_exception
            )
            AdLogger.error(
                "BdInterstitialLoader",
                "error message -->$errorMsg"
            )
            AdReporter.reportAdStage(
                combineAd,
                AppContextHolder.getAppContext().getString(R.string.adLoad),
                "2007|$errorMsg",
                ""
            )
            return
        }

        // The listener owns the ExpressInterstitialAd so that onADLoaded can store it on the
        // combined ad; it is set as the load listener before load() so the result callbacks reach
        // it.
        val adListener = BaiduInterstitialListener(adModel, this, combineAd, ExpressInterstitialAd(context,adModel.adId),isBidding,config)
        adListener.expressAd.setLoadListener(adListener)

        adListener.expressAd.load()
    }

    override fun getSource(): String {
        return "baidu"
    }


    class BaiduInterstitialListener(
        val adModel: AdItem,
        val loader: BaiduInterstitialLoader,
        val  combineAd: BaiduInterstitial,
        val expressAd: ExpressInterstitialAd,
        val isBidding: Boolean,
        val config: AdConfig
    ) : ExpressInterstitialListener {

        /**
         * A no-fill and a failed request are handled alike, and detail becomes the load stage's
         * reason: code 40 with a null message gives "40|null".
         */
        override fun onNoAd(errorCode: Int, errorMessage: String?) {
            val detail =  errorCode.toString()+ "|" + errorMessage
            AdLogger.info(
                "BdInterstitialLoader",
                "bd Interstitial onNoAd:" + detail
            )

            combineAd.loaded = false
            loader.handler.sendMessage(loader.handler.obtainMessage(3, combineAd))

            AdReporter.reportAdStage(
                combineAd,
                AppContextHolder.getAppContext().getString(R.string.adLoad),
                detail,
                ""
            )
        }

        override fun onAdFailed(errorCode: Int, errorMessage: String?) {
            val detail = errorCode.toString()+ "|" + errorMessage
            AdLogger.info(
                "BdInterstitialLoader",
                "bd Interstitial onAdFailed:" + detail
            )

            combineAd.loaded = false
            loader.handler.sendMessage(loader.handler.obtainMessage(3, combineAd))

            AdReporter.reportAdStage(
                combineAd,
                AppContextHolder.getAppContext().getString(R.string.adLoad),
                detail,
                ""
            )
        }

        /**
         * Exposure failure posts nothing to the handler; it reports through the ad's own listener,
         * the expose stage and the tracker.
         */
        override fun onADExposureFailed() {
            combineAd.loaded = false

            combineAd.adListener.onAdError(combineAd, "onADExposureFailed")
            AdReporter.reportAdStage(
                combineAd,
                AppContextHolder.getAppContext().getString(R.string.adExpose),
                "onADExposureFailed",
                ""
            )
            combineAd.tracker.onLoadFailed()
        }

        /**
         * Cache, video download and landing-page-closed events are accepted but ignored.
         */
        override fun onAdCacheSuccess() {

        }

        override fun onAdCacheFailed() {

        }

        override fun onVideoDownloadSuccess() {

        }

        override fun onVideoDownloadFailed() {

        }

        override fun onLpClosed() {

        }

        override fun onADExposed() {
            AdLogger.info(
                "BdInterstitialLoader",
                "bd Interstitial onExpose"
            )

            AdReporter.reportAdStage(
                combineAd,
                AppContextHolder.getAppContext().getString(R.string.adExpose),
                "",
                ""
            )
            AdManager.getInstance().adLoader.uploadAdInfo(combineAd)

            // The tracker callback reports the ad as opened and closes it through the listener,
            // the same steps onAdClose takes.
            combineAd.tracker.onShow(loader.context, config, combineAd) {
                AdReporter.reportAdOpened(combineAd)
                combineAd.adListener.onAdClosed(combineAd)
            }

            // onAdLoaded reaches the ad listener here, at exposure, not in onADLoaded, which only
            // posts to the handler.
            combineAd.adListener.onAdLoaded(combineAd)
        }

        override fun onAdClose() {
            AdReporter.reportAdOpened(combineAd)
            AdLogger.info("BdInterstitialLoader", "bd Interstitial onClose")
            // Only this callback null-checks adListener before calling it.
            if (combineAd.adListener != null) {
                combineAd.adListener.onAdClosed(combineAd)
            }
        }

        override fun onADLoaded() {
            AdLogger.info(
                "BdInterstitialLoader",
                "load succeed-->\tadId:" + adModel.adId + "\t" + "spendTime->" + (SystemClock.elapsedRealtime() - loader.startTime)
            )
            combineAd.data = expressAd

            // The configured price is the default; in bidding mode the SDK's eCPM level replaces
            // it when it parses as a number, so "350" gives 350.0, while a non-numeric level is
            // logged and the price kept.
            var ecpm = adModel.price;
            if (isBidding) {
                try {
                    ecpm = expressAd.getECPMLevel().toFloat()
                } catch (e: Exception) {
                    AdLogger.info("BdInterstitialLoader",
                        "baidu ecpm error not num:" + expressAd.getECPMLevel()
                    )
                }
            }
            combineAd.ecpm = ecpm;

            // When isChanged(0, filterType) is true, the ad, though loaded by the SDK, is posted
            // as not loaded and reported with "filter drop".
            if (!loader.isChanged(0,config.filterType)) {
                combineAd.loaded = true
                loader.handler.sendMessage(loader.handler.obtainMessage(3, combineAd))

                AdReporter.reportAdStage(
                    combineAd,
                    AppContextHolder.getAppContext().getString(R.string.adLoad),
                    "",
                    ""
                )
            } else {
                combineAd.loaded = false
                loader.handler.sendMessage(loader.handler.obtainMessage(3, combineAd))

                AdReporter.reportAdStage(
                    combineAd,
                    AppContextHolder.getAppContext().getString(R.string.adLoad),
                    "filter drop",
                    ""
                )
            }
        }

        override fun onAdClick() {
            AdLogger.info(
                "BdInterstitialLoader",
                "bd Interstitial onClick"
            )
            combineAd.adListener.onAdClicked(combineAd)
            AdReporter.reportAdStage(
                combineAd,
                AppContextHolder.getAppContext().getString(R.string.adClick),
                "",
                ""
            )
        }
    }
}
