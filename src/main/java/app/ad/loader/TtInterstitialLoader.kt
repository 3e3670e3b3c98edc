/*
 * Loads one interstitial ad through the TTAdSdk native-ad API and reports the outcome to the base
 * loader's handler. doLoad wraps the request in a TtNativeAd. It then either requests at once or,
 * while the SDK is not initialised, waits on an AdSdkInitializer observer until that platform
 * reports in. requestNativeAd builds the slot and hands the result to TtNativeAdListener, which
 * fills in the TtNativeAd's data, ecpm and loaded flag. Every outcome, success or failure, is
 * posted as message 3 carrying the same TtNativeAd, so the receiver tells them apart by its loaded
 * field; each outcome also reports a request-result stage.
 */
package app.ad.loader

import app.ads3.AbstractAdLoader
import ad.model.AdConfig
import ad.model.AdItem
import ad.report.AdReporter
import ad.loader.AdSdkInitializer
import adsdk.R
import android.content.Context
import android.os.Handler
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdLoadType
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTNativeAd
import com.albevo.combine.config.AdSettings
import com.albevo.combine.utils.AdLogger
import com.albevo.player.services.base.AppContext2
import nativead.TtNativeAd
import org.json.JSONObject
import java.util.Observable
import java.util.Observer
import util.ListUtils
import util.StringUtils

/**
 * 头条插屏广告
 */
class TtInterstitialLoader(context: Context?, adId: String?, params: JSONObject?, handler: Handler?) :
    AbstractAdLoader(context, adId, params, handler) {
    override fun getSource(): String {
        return "ocean_engine"
    }

    /**
     * Starts SDK setup only when AdSdkInitializer says it has not happened yet. The "ocean_engine"
     * entry must exist in AdSettings.platforms or the !! throws, and only the pair's first value
     * is passed on as the app key.
     */
    override fun initAd() {
        if (!AdSdkInitializer.getInstance().isToutiaoInitialized()) {
            val pair = AdSettings.getInstance().platforms["ocean_engine"]!!
            val appKey = pair.first
            AdSdkInitializer.getInstance().postToutiao(context, appKey)
        }
    }

    override fun doLoad(
        adModel: AdItem,
        isPreload: Boolean,
        isBidding: Boolean,
        config: AdConfig
    ) {
        val nativeAd = TtNativeAd(adModel, slotId, requestId, isPreload, params, startTime, isBidding)
        // Only this request-stage report depends on isCollectionEnable; the result-stage reports
        // sent later go out regardless of it.
        if (config.isCollectionEnable) {
            AdReporter.reportAdStage(
                nativeAd,
                AppContext2.getAppContext().getString(R.string.ad_stage_request),
                "",
                ""
            )
        }
        // When the SDK is not ready, the load waits for an AdSdkInitializer notification instead
        // of failing; if none ever arrives for "ocean_engine", no message is posted for this ad.
        if (!TTAdSdk.isInitSuccess()) {
            AdSdkInitializer.getInstance().addObserver(object : Observer {
                override fun update(observable: Observable, o: Any) {
                    val platform = o as String
                    // Notifications for other platforms are ignored and leave this observer
                    // registered.
                    if (!StringUtils.equals(platform, "ocean_engine")) {
                        return
                    }
                    // The observer removes itself before acting, so it handles at most one
                    // "ocean_engine" notification and a later notification cannot request the same
                    // ad again.
                    AdSdkInitializer.getInstance().deleteObserver(this)
                    // Being notified does not prove setup succeeded, so the SDK state is checked
                    // again; on failure the ad is reported with "2007|" followed by the localised
                    // error text.
                    if (TTAdSdk.isInitSuccess()) {
                        requestNativeAd(nativeAd, adModel, isPreload, isBidding, config.filterType)
                    } else {
                        val msg = AppContext2.getAppContext().getString(R.string.error_init_tt_exception)
                        AdLogger.error("TtRdInterstitialLoader", "error message -->$msg")
                        nativeAd.loaded = false
                        handler.sendMessage(
                            handler.obtainMessage(
                                3,
                                nativeAd
                            )
                        )
                        AdReporter.reportAdStage(
                            nativeAd,
                            AppContext2.getAppContext().getString(R.string.ad_stage_request_result),
                            "2007|$msg",
                            ""
                        )
                    }
                }
            })
        } else {
            requestNativeAd(nativeAd, adModel, isPreload, isBidding, config.filterType)
        }
    }

    fun requestNativeAd(
        nativeAd: TtNativeAd,
        adModel: AdItem,
        isPreload: Boolean,
        isBidding: Boolean,
        filterType: Int
    ) {
        // A new TTAdNative is created for every request from the loader's context.
        val mTTAdNative = TTAdSdk.getAdManager().createAdNative(context)
        val adId = adModel.adId
        // The slot asks for a single ad, which is why the listener reads only the first element of
        // the returned list.
        val adSlot: AdSlot = AdSlot.Builder()
            .setCodeId(adId)
            .setSupportDeepLink(true)
            .setAdCount(1)
            .setImageAcceptedSize(1080, 1920)
            .setNativeAdType(2)
            .setAdLoadType(if (isPreload) TTAdLoadType.PRELOAD else TTAdLoadType.LOAD)
            .build()
        mTTAdNative.loadNativeAd(
            adSlot,
            TtNativeAdListener(adModel, nativeAd, this, isBidding, filterType)
        )
    }

    /**
     * Carries one request's state into the SDK callback; it completes the TtNativeAd it was given
     * instead of creating a new one, so the handler receives the same object doLoad built.
     */
    class TtNativeAdListener(
        private val adModel: AdItem,
        private val nativeAd: TtNativeAd,
        private val loader: TtInterstitialLoader,
        private val isBidding: Boolean,
        private val filterType: Int
    ) : TTAdNative.NativeAdListener {
        /**
         * Load failures pass the SDK's code and message into the report as "code|message", e.g.
         * code 7 with message "x" becomes "7|x".
         */
        override fun onError(code: Int, message: String) {
            AdLogger.error("TtRdInterstitialLoader", "load error-->code:$code\tmessage:$message\tadId:${adModel.adId}")
            nativeAd.loaded = false
            loader.handler.sendMessage(
                loader.handler.obtainMessage(
                    3,
                    nativeAd
                )
            )
            AdReporter.reportAdStage(
                nativeAd,
                AppContext2.getAppContext().getString(R.string.ad_stage_request_result),
                "${code}|$message",
                ""
            )
        }

        override fun onNativeAdLoad(ads: MutableList<TTNativeAd>?) {
            // A null or empty list counts as a failure just like onError, but its report carries
            // only the localised message, with no code.
            if (ListUtils.isEmpty(ads)) {
                val errorMessage = AppContext2.getAppContext().getString(R.string.error_single_request_data_empty)
                AdLogger.error("TtRdInterstitialLoader", "load error-->\tmessage:$errorMessage\tadId:${adModel.adId}")
                nativeAd.loaded = false
                loader.handler.sendMessage(
                    loader.handler.obtainMessage(
                        3,
                        nativeAd
                    )
                )
                AdReporter.reportAdStage(
                    nativeAd,
                    AppContext2.getAppContext().getString(R.string.ad_stage_request_result),
                    errorMessage,
                    ""
                )
            } else {
                AdLogger.info("TtRdInterstitialLoader", "load succeed-->\tadId:${adModel.adId}")
                val ad = ads!![0]
                nativeAd.data = ad
                // For bidding requests the price comes from the ad's mediaExtraInfo "price" entry,
                // e.g. 12.5 gives ecpm 12.5; a missing map or entry leaves ecpm at 0. Non-bidding
                // requests use the configured adModel.price.
                if (isBidding) {
                    var ecpm = 0f
                    if (ad.mediaExtraInfo != null) {
                        val ecpmValue = ad.mediaExtraInfo["price"]
                        if (ecpmValue != null) {
                            ecpm = ecpmValue as Float
                        }
                    }
                    nativeAd.ecpm = ecpm
                } else {
                    nativeAd.ecpm = adModel.price
                }
                // Style code from the interaction type: 2 for types 2 and 3, 1 for type 4, else 0
                var style = 0
                if (ad != null) {
                    val interactionType = ad.interactionType
                    if (interactionType == 2 || interactionType == 3) {
                        style = 2
                    } else if (interactionType == 4) {
                        style = 1
                    }
                }
                // isChanged on the base loader is given the derived style and the request's
                // filterType; when it returns true the loaded ad is discarded and reported as
                // "filter drop", though nativeAd.data stays set.
                if (loader.isChanged(style, filterType)) {
                    nativeAd.loaded = false
                    loader.handler.sendMessage(
                        loader.handler.obtainMessage(
                            3,
                            nativeAd
                        )
                    )
                    val errorMessage = AppContext2.getAppContext().getString(R.string.ad_stage_request_result)
                    AdReporter.reportAdStage(
                        nativeAd,
                        errorMessage,
                        "filter drop",
                        ""
                    )
                } else {
                    // Only this branch sets loaded to true, and its result report has empty
                    // detail.
                    nativeAd.loaded = true
                    loader.handler.sendMessage(
                        loader.handler.obtainMessage(
                            3,
                            nativeAd
                        )
                    )
                    AdReporter.reportAdStage(
                        nativeAd,
                        AppContext2.getAppContext().getString(R.string.ad_stage_request_result),
                        "",
                        ""
                    )
                }
            }
        }
    }
}
