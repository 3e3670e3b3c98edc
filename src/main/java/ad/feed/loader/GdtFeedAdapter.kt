/*
 * Loads one native feed ad through the GDT SDK and hands the outcome to the handler it was given.
 * doLoad wraps the request in a GdtNativeAd and reports a load stage when collection is enabled.
 * If the SDK is not initialized, it stops there; otherwise it starts a NativeUnifiedAD request,
 * and GdtFeedListener fills in the price and data. Each outcome sets ad.loaded, posts the same
 * GdtNativeAd with message code 3 and reports a result stage, so the receiver can tell success
 * from failure only by the loaded flag.
 */
package ad.feed.loader

import android.content.Context
import android.os.Handler
import com.albevo.combine.config.AdSettings
import com.albevo.combine.utils.AdLogger
import com.albevo.player.services.base.AppContext2
import com.qq.e.ads.nativ.NativeADUnifiedListener
import com.qq.e.ads.nativ.NativeUnifiedAD
import com.qq.e.ads.nativ.NativeUnifiedADData
import com.qq.e.comm.util.AdError
import ad.loader.AdSdkInitializer
import combine.R
import app.ads3.AbstractAdLoader
import ad.model.AdConfig
import ad.model.AdItem
import ad.nativead.GdtNativeAd
import org.json.JSONObject
import ad.report.AdReporter
import util.ListUtils

class GdtFeedAdapter(
    context: Context,
    requestHash: String,
    params: JSONObject?,
    mHandler: Handler
) : AbstractAdLoader(context, requestHash, params, mHandler) {

    override fun getSource(): String {
        return "gdt"
    }

    override fun initAd() {
        // Throws a NullPointerException if the settings hold no "gdt" platform entry; the first
        // element of the pair is used as the app id.
        val any = AdSettings.getInstance().platforms["gdt"]
        val appId = any!!.first
        AdSdkInitializer.getInstance().initGdt(context, appId)
    }

    override fun doLoad(adModel: AdItem, ecpm: Boolean, bidding: Boolean, config: AdConfig) {
        val ad = GdtNativeAd(adModel, slotId, requestId, ecpm, params, startTime, bidding)
        if (config.isCollectionEnable) {
            // 上报广告请求
            AdReporter.reportAdStage(ad, AppContext2.getAppContext().getString(R.string.ad_stage_load), "", "")
        }
        // The early return means no SDK request is made, so the ad is marked unloaded, posted and
        // reported with the init-failure text at once.
        if (!AdSdkInitializer.getInstance().isGdtInitialized) {
            ad.loaded = false
            handler.sendMessage(handler.obtainMessage(3, ad))
            // 上报拉取广告结果
            AdReporter.reportAdStage(
                ad,
                AppContext2.getAppContext().getString(R.string.ad_stage_result),
                "2007| " + AppContext2.getAppContext().getString(R.string.error_init_gdt_exception),
                ""
            )
            return
        }
        // loadData(1) asks for a single ad; the outcome arrives later through the listener, not as
        // a return value of doLoad.
        NativeUnifiedAD(
            context,
            adModel.adId,
            GdtFeedListener(adModel, ad, this, bidding, config)
        ).loadData(1)
    }

    /**
     * Carries the request's AdItem and GdtNativeAd into the SDK callbacks; its ecpm field receives
     * doLoad's bidding argument.
     */
    class GdtFeedListener(
        private val adModel: AdItem,
        private val ad: GdtNativeAd,
        private val adapter: GdtFeedAdapter,
        private val ecpm: Boolean,
        private val adConfig: AdConfig
    ) : NativeADUnifiedListener {
        override fun onADLoaded(list: List<NativeUnifiedADData>) {
            if (ListUtils.isEmpty(list)) {
                val message = AppContext2.getAppContext().getString(R.string.error_single_request_data_empty)
                AdLogger.e("GdtRdFeedLoader", "load error-->\tmessage:$message\tadId:${adModel.adId}")
                ad.loaded = false
                adapter.handler.sendMessage(
                    adapter.handler.obtainMessage(3, ad)
                )
                // 上报拉取广告结果
                AdReporter.reportAdStage(
                    ad,
                    AppContext2.getAppContext().getString(R.string.ad_stage_result),
                    message,
                    ""
                )
            } else {
                AdLogger.d("GdtRdFeedLoader", "load succeed-->\tadId:${adModel.adId}")
                // Only the first returned ad is used, which matches the count of 1 requested in
                // doLoad.
                val gdtAd = list[0]
                // With the flag set, the price reported by the SDK is converted to Float, so 350
                // becomes 350.0f; otherwise the price configured on the AdItem is kept.
                if (ecpm) {
                    ad.ecpm = gdtAd.ecpm.toFloat()
                } else {
                    ad.ecpm = adModel.price
                }
                ad.data = gdtAd
                // ecpm and data are assigned before the filter check, so an ad that is dropped
                // here still carries both when posted.
                if (adapter.isChanged(0, adConfig.filterType)) {
                    ad.loaded = false
                    adapter.handler.sendMessage(
                        adapter.handler.obtainMessage(3, ad)
                    )
                    // 上报拉取广告结果
                    AdReporter.reportAdStage(
                        ad,
                        AppContext2.getAppContext().getString(R.string.ad_stage_result),
                        "filter drop",
                        ""
                    )
                } else {
                    ad.loaded = true
                    adapter.handler.sendMessage(
                        adapter.handler.obtainMessage(3, ad)
                    )
                    // 上报拉取广告结果
                    AdReporter.reportAdStage(
                        ad,
                        AppContext2.getAppContext().getString(R.string.ad_stage_result),
                        "",
                        ""
                    )
                }
            }
        }

        /**
         * The error code and message are joined with "|" for the report; code 100 with message "no
         * ad" gives "100|no ad".
         */
        override fun onNoAD(adError: AdError) {
            ad.loaded = false
            adapter.handler.sendMessage(adapter.handler.obtainMessage(3, ad))
            // 上报拉取广告结果
            AdReporter.reportAdStage(
                ad,
                AppContext2.getAppContext().getString(R.string.ad_stage_result),
                "${adError.errorCode}|${adError.errorMsg}",
                ""
            )
        }
    }
}
