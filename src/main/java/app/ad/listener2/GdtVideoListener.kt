/*
 * Forwards Tencent native express video events for one AdEntry to a TaskListener, calling it
 * inline: start, pause and completion go to onPaused, onResumed and onDeleted, and an error goes
 * to onRetry. The other video callbacks do nothing.
 */
package app.ad.listener2

import com.qq.e.ads.nativ.NativeExpressADView
import com.qq.e.ads.nativ.NativeExpressMediaListener
import com.qq.e.comm.util.AdError
import elralin.AdEntry
import task.callback.TaskListener

class GdtVideoListener(
    val ad: AdEntry<*>,
    val listener: TaskListener
) : NativeExpressMediaListener {
    override fun onVideoInit(adView: NativeExpressADView) {

    }

    override fun onVideoLoading(adView: NativeExpressADView) {

    }

    override fun onVideoReady(adView: NativeExpressADView, duration: Long) {

    }

    override fun onVideoStart(adView: NativeExpressADView) {
        listener.onPaused(ad)
    }

    override fun onVideoPause(adView: NativeExpressADView) {
        listener.onResumed(ad)
    }

    override fun onVideoComplete(adView: NativeExpressADView) {
        listener.onDeleted(ad)
    }

    override fun onVideoError(adView: NativeExpressADView, error: AdError) {
        // The reason joins code and message with a pipe, e.g. code 12 and message "no ad" give
        // "12|no ad".
        listener.onRetry(ad, "" + error.errorCode + "|" + error.errorMsg)
    }

    override fun onVideoPageOpen(adView: NativeExpressADView) {

    }

    override fun onVideoPageClose(adView: NativeExpressADView) {

    }

    override fun onVideoCached(adView: NativeExpressADView) {

    }
}
