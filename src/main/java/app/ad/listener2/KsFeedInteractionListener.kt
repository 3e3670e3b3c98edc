/*
 * Relays Kuaishou feed-ad interaction events for one KuaishouFeedAd to a TaskListener, calling it
 * inline rather than through a handler. A click reports the click stage, a show reports the
 * exposure stage and uploads the ad's info via AdManager, and a dislike calls onStarted.
 * Download-tips dialog events are only logged.
 */
package app.ad.listener2

import com.albevo.combine.utils.AdLogger
import com.kwad.sdk.api.KsFeedAd
import com.albevo.player.services.base.AppContext2
import ad.loader.AdManager
import ad.loader.ResIds
import ad.report.AdReporter
import app.feed.KuaishouFeedAd
import task.callback.TaskListener

class KsFeedInteractionListener(
    val ad: KuaishouFeedAd,
    val listener: TaskListener
) : KsFeedAd.AdInteractionListener {
    override fun onAdClicked() {
        AdLogger.print("KsFeedAd", "onAdClicked")
        listener.onCancelled(ad)
        AdReporter.reportAdStage(
            ad,
            AppContext2.getContext().getString(ResIds.StringRes2.stage_click),
            "",
            ""
        )
    }

    override fun onAdShow() {
        AdLogger.print("KsFeedAd", "onAdShow")
        listener.onPending(ad)
        AdReporter.reportAdStage(
            ad,
            AppContext2.getContext().getString(ResIds.StringRes2.stage_exposure),
            "",
            ""
        )
        // Only exposure triggers the upload; a click is reported but not uploaded.
        AdManager.getInstance().adLoader.uploadAdInfo(ad)
    }

    override fun onDislikeClicked() {
        AdLogger.print("KsFeedAd", "onDislikeClicked")
        listener.onStarted(ad)
    }

    override fun onDownloadTipsDialogShow() {
        AdLogger.print("KsFeedAd", "onDownloadTipsDialogShow")
    }

    override fun onDownloadTipsDialogDismiss() {
        AdLogger.print("KsFeedAd", "onDownloadTipsDialogDismiss")
    }
}
