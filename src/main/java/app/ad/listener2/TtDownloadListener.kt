/*
 * Implements TTAppDownloadListener for a TouTiaoFeedAd with every download and install callback
 * left empty, so progress, pause, failure, completion and install events change nothing and reach
 * no listener.
 */
package app.ad.listener2

import com.bytedance.sdk.openadsdk.TTAppDownloadListener
import app.feed.TouTiaoFeedAd
import task.callback.TaskListener

class TtDownloadListener(
    ad: TouTiaoFeedAd,
    val listener: Any // a TaskListener, or an AdEventListener from ad.feed4
) : TTAppDownloadListener {
    override fun onIdle() {
    }

    override fun onDownloadActive(
        totalBytes: Long,
        currBytes: Long,
        fileName: String,
        appName: String
    ) {

    }

    override fun onDownloadPaused(
        totalBytes: Long,
        currBytes: Long,
        fileName: String,
        appName: String
    ) {

    }

    override fun onDownloadFailed(
        totalBytes: Long,
        currBytes: Long,
        fileName: String,
        appName: String
    ) {

    }

    override fun onDownloadFinished(
        totalBytes: Long,
        fileName: String,
        appName: String
    ) {

    }

    override fun onInstalled(fileName: String, appName: String) {

    }
}
