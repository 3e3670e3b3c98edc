/*
 * Builds the key-value parameter map sent with ad exposure and click reports and hands it to the
 * SDK ad manager. buildReportParams gathers ad ids, request and response times, requested and
 * rendered sizes, a deep-link flag, the host package and device ids. putClickCoordinates adds
 * touch timings and positions from a ClickReport. The base class sends exposures through
 * setExtraParams and clicks through setCustomParams. VoiceAdReporter also fills URL templates from
 * the ad's ext map and passes each resulting URL to onAdClosed.
 */
package ad.report2

import android.content.pm.PackageManager
import android.view.View
import app.ad.model.AdInfo
import ad.download.ClickReport
import ads.core.AdSdk
import com.albevo.combine.utils.AdLogger
import com.albevo.player.AdHelper
import com.albevo.player.services.base.AppContext2
import com.albevo.player.services.base.DeviceInfo
import util.StringUtils

/**
 * 广告上报
 *
 */
sealed class AdReporter(val adModel: AdInfo) {
    /**
     * Used only by VoiceAdReporter's debug logs.
     */
    val logTag = "KyAdReporter"

    open fun reportExposure(view: View) {
        val conversion = buildReportParams(view)
        AdSdk.getInstance().adManager.setExtraParams(conversion)
    }

    open fun reportClick(
        view: View,
        reportModel: ClickReport
    ) {
        val conversion = buildReportParams(view)
        putClickCoordinates(conversion, reportModel)
        AdSdk.getInstance().adManager.setCustomParams(conversion)
    }

    /**
     * LinkedHashMap keeps keys in the order they are put in; a null adId becomes an empty string.
     */
    fun buildReportParams(view: View): MutableMap<String, String> {
        val conversion: MutableMap<String, String> = LinkedHashMap()
        conversion["app_id"] = AdSdk.appKey
        conversion["ad_id"] = adModel.adId ?: ""
        conversion["bidHash"] = adModel.bidHash
        // readyTime and happenTime come from two separate clock reads, so happenTime can be a few
        // milliseconds later.
        val currentTime = System.currentTimeMillis()
        conversion["readyTime"] = currentTime.toString()
        conversion["responseTime"] = adModel.responseTime.toString()
        conversion["requestTime"] = adModel.requestTime.toString()
        conversion["reqAdWidth"] = adModel.width.toString()
        conversion["reqAdHeight"] = adModel.height.toString()
        // These are the rendered view size and read 0 if the view has not been laid out yet.
        conversion["adWidth"] = view.width.toString()
        conversion["adHeight"] = view.height.toString()
        //DP链接
        val isDpLink =
            adModel.clickType == 2 || isInstalledPackage(adModel.packageName)
        //是否为DP链接：1为是、2为否
        conversion["dpLink"] = if (isDpLink) "1" else "2"
        // Fixed value, like clickSource below, which matches clickSource = 1 set on AdClickRequest
        // in AdReportFacade.
        conversion["clickArea"] = "1"
        conversion["package_name"] = AppContext2.getAppContext().packageName
        // If reading the IMEI throws, the imei key is left out of the map entirely, whereas oaid
        // below is always present, falling back to an empty string.
        try {
            conversion["imei"] = DeviceInfo.getImei(AppContext2.getAppContext()) ?: ""
        } catch (e: Exception) {
            //ignore
        }

        val oaid = DeviceInfo.getDeviceId(AppContext2.getAppContext())
        conversion["oaid"] = oaid ?: ""

        conversion["clickSource"] = "1"
        //happenTime：毫秒时间戳
        conversion["happenTime"] = System.currentTimeMillis().toString()
        return conversion
    }

    // 包名非空且能查到包信息时视为已安装
    private fun isInstalledPackage(packageName: String?): Boolean {
        if (StringUtils.isEmpty(packageName)) {
            return false
        }
        val packageManager = AppContext2.getAppContext().packageManager
        return try {
            // Only NameNotFoundException counts as not installed; any other exception propagates
            // out of buildReportParams.
            AdHelper.PackageProxy.getPackageInfo(packageManager, packageName!!, 1)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    /**
     * Mutates the given map in place, adding ten keys with each number turned into its string
     * form; call it on a map from buildReportParams.
     */
    fun putClickCoordinates(
        conversion: MutableMap<String, String>,
        reportModel: ClickReport
    ) {
        conversion["clickTimeStart"] = reportModel.clickTimeStart.toString()
        conversion["clickTimeEnd"] = reportModel.clickTimeEnd.toString()
        conversion["screenDownX"] = reportModel.screenDownX.toString()
        conversion["screenDownY"] = reportModel.screenDownY.toString()
        conversion["screenUpX"] = reportModel.screenUpX.toString()
        conversion["screenUpY"] = reportModel.screenUpY.toString()
        conversion["adDownX"] = reportModel.adDownX.toString()
        conversion["adDownY"] = reportModel.adDownY.toString()
        conversion["adUpX"] = reportModel.adUpX.toString()
        conversion["adUpY"] = reportModel.adUpY.toString()
    }

    /**
     * Inherits all behaviour and sends only the parameter maps.
     */
    class DefaultAdReporter(adModel: AdInfo) : AdReporter(adModel)

    /**
     * 声音广告
     */
    class VoiceAdReporter(adModel: AdInfo) : AdReporter(adModel) {


        /**
         * Set only in reportClick before the template loop reads it; reading it elsewhere would
         * throw UninitializedPropertyAccessException.
         */
        private lateinit var reportModel: ClickReport
        /**
         * Assigned in both overrides before templates are filled; the facade builds a new reporter
         * per call, so it does not persist across events.
         */
        private var adView: View? = null

        /**
         * super runs first, so the parameter map is sent before any template URL.
         * ext["impress_urls"] must be a List, and elements that are not Strings are skipped
         * silently.
         */
        override fun reportExposure(view: View) {
            super.reportExposure(view)
            val impressUrls = adModel.ext["impress_urls"]
            adView = view
            if (impressUrls is List<*>) {
                for (o in impressUrls) {
                    if (o is String) {
                        // Each URL takes its own clock read. For example, with ts 5000 and a
                        // requested width of 640, "w=__REQ_WIDTH__&t=__TS__" becomes "w=640&t=5".
                        val ts = System.currentTimeMillis()
                        var url = o.replace("__REQ_WIDTH__", adModel.width.toString())
                            .replace("__REQ_HEIGHT__", adModel.height.toString())
                            .replace("__TIMESTAMP__", ts.toString())
                            .replace("__TS__", (ts / 1000).toString())
                        // adView was just set to the non-null view, so this branch runs for every
                        // element.
                        if (adView != null) {
                            url = url.replace(
                                "__WIDTH__",
                                adView!!.width.toString()
                            )
                                .replace(
                                    "__HEIGHT__",
                                    adView!!.height.toString()
                                )
                        }
                        AdLogger.d(logTag, "report exposure url: $url")
                        // One call per filled-in URL, in list order.
                        AdSdk.getInstance().adManager.onAdClosed(url)
                    }
                }
            } else {
                AdLogger.d(logTag, "not list")
            }
        }

        /**
         * Same flow as reportExposure, but it reads ext["click_urls"] and also fills in the
         * ad-relative down and up coordinates from the ClickReport.
         */
        override fun reportClick(view: View, reportModel: ClickReport) {
            super.reportClick(view, reportModel)
            val clickUrls = adModel.ext["click_urls"]
            // Must be assigned before the loop, which reads this.reportModel for the coordinate
            // placeholders.
            this.reportModel=reportModel
            adView = view
            if (clickUrls is List<*>) {
                for (o in clickUrls) {
                    if (o is String) {
                        val ts = System.currentTimeMillis()
                        // For example, adDownX 12 and adUpX 15 turn "d=__DOWN_X__&u=__UP_X__" into
                        // "d=12&u=15".
                        var url = o.replace("__REQ_WIDTH__", adModel.width.toString())
                            .replace("__REQ_HEIGHT__", adModel.height.toString())
                            .replace("__TIMESTAMP__", ts.toString())
                            .replace("__TS__", (ts / 1000).toString())
                            .replace("__DOWN_X__", this.reportModel.adDownX.toString())
                            .replace("__DOWN_Y__", this.reportModel.adDownY.toString())
                            .replace("__UP_X__", this.reportModel.adUpX.toString())
                            .replace("__UP_Y__", this.reportModel.adUpY.toString())
                        if (adView != null) {
                            url = url.replace(
                                "__WIDTH__",
                                adView!!.width.toString()
                            )
                                .replace(
                                    "__HEIGHT__",
                                    adView!!.height.toString()
                                )
                        }
                        AdLogger.d(logTag, "report click url: $url")
                        AdSdk.getInstance().adManager.onAdClosed(url)
                    }
                }
            } else {
                AdLogger.d(logTag, "not list")
            }
        }


    }
}
