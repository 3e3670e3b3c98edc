/*
 * Picks an ad reporter for each ad and sends it exposure and click events. An advertiserCode equal
 * to "voicead" selects VoiceAdReporter, and any other value, null included, selects
 * DefaultAdReporter. reportAdClick fills an AdClickRequest with the same parameter map the
 * reporters build and hands it to the ad manager. Each call creates a new reporter, so no state
 * carries from one call to the next.
 */
package ad.report2

import android.view.View
import app.ad.model.AdInfo
import ad.download.ClickReport
import net.rentarex.AdClickRequest
import ads.core.AdSdk
import com.albevo.combine.config.AdSettings
import ad.report2.AdReporter.VoiceAdReporter

object AdReportFacade {

    @JvmStatic
    fun reportAdClick(
        adModel: AdInfo,
        view: View,
        reportModel: ClickReport
    ) {
        // The reporter supplies adModel and the shared parameter builders, so the request matches
        // what reportClick would send.
        val reporter = createReporter(adModel)
        val request = AdClickRequest()
        request.adId = reporter.adModel.adId
        request.appId = AdSettings.getInstance().getAppId()
        request.bidHash = reporter.adModel.bidHash
        request.clickSource = 1
        // Coordinates are added after the base map; their keys do not collide with it, so nothing
        // is overwritten.
        val conversion = reporter.buildReportParams(view)
        reporter.putClickCoordinates(conversion, reportModel)
        request.conversion = conversion
        AdSdk.getInstance().adManager.setTrackListener(request)
    }

    @JvmStatic
    fun reportExposure(
        adModel: AdInfo,
        view: View
    ) {
        val reporter = createReporter(adModel)
        reporter.reportExposure(view)
    }

    @JvmStatic
    fun reportClick(
        adModel: AdInfo,
        view: View,
        reportModel: ClickReport
    ) {
        val reporter = createReporter(adModel)
        reporter.reportClick(view, reportModel)
    }


    fun createReporter(adModel: AdInfo): AdReporter {
        // The literal is compared first, so a null advertiserCode gives false and falls through to
        // DefaultAdReporter.
        return if ("voicead" == adModel.advertiserCode) {
            VoiceAdReporter(adModel)
        } else {
            AdReporter.DefaultAdReporter(adModel)
        }
    }


}
