/*
 * Maps TTNativeExpressAd video playback events for one TouTiaoFeedAd onto inline TaskListener
 * calls: load, start, continue, pause and completion go to onWaiting, onPaused, onProgress,
 * onResumed and onDeleted. A video error goes to onRetry, and progress updates and click-retry are
 * ignored.
 */
package app.ad.listener2

import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import app.feed.TouTiaoFeedAd
import task.callback.TaskListener

class TtFeedVideoListener(
    val ad: TouTiaoFeedAd,
    val listener: TaskListener
) : TTNativeExpressAd.ExpressVideoAdListener {
    override fun onVideoLoad() {
        listener.onWaiting(ad)
    }

    override fun onVideoError(errorCode: Int, extraCode: Int) {
        // Both codes are joined by a pipe, e.g. 3 and 0 give "3|0".
        listener.onRetry(ad, "" + errorCode + "|" + extraCode)
    }

    override fun onVideoAdStartPlay() {
        listener.onPaused(ad)
    }

    override fun onVideoAdContinuePlay() {
        listener.onProgress(ad)
    }

    override fun onProgressUpdate(current: Long, duration: Long) {

    }

    override fun onVideoAdPaused() {
        listener.onResumed(ad)
    }

    override fun onVideoAdComplete() {
        listener.onDeleted(ad)
    }

    override fun onClickRetry() {

    }
}
