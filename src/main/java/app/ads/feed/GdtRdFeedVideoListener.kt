/*
 * Passes the GDT native ad's video callbacks on to a TaskEventListener, tagged with the feed ad.
 * Init, loading, stop and ready do nothing. Each other callback maps to one fixed listener method;
 * for example, completion calls onSkipped and start calls onCancelled.
 */
package app.ads.feed

import com.qq.e.ads.nativ.NativeADMediaListener
import com.qq.e.comm.util.AdError
import ad.nativead.GdtNativeAd
import app.task.callback.TaskEventListener

class GdtRdFeedVideoListener(@JvmField val gdtRdFeedAd: GdtNativeAd, @JvmField val listener: TaskEventListener) :
    NativeADMediaListener {
    override fun onVideoInit() {
    }

    override fun onVideoLoading() {
    }

    override fun onVideoCompleted() {
        listener.onSkipped(gdtRdFeedAd)
    }

    override fun onVideoResume() {
        listener.onPaused(gdtRdFeedAd)
    }

    override fun onVideoStart() {
        listener.onCancelled(gdtRdFeedAd)
    }

    override fun onVideoPause() {
        listener.onStarted(gdtRdFeedAd)
    }

    override fun onVideoClicked() {
        listener.onRemoved(gdtRdFeedAd)
    }

    override fun onVideoError(adError: AdError) {
        // Error detail uses the same "code|message" format as the event listener.
        listener.onFailed(gdtRdFeedAd, "${adError.errorCode}|${adError.errorMsg}")
    }

    override fun onVideoLoaded(videoDuration: Int) {
        listener.onRetrying(gdtRdFeedAd)
    }

    override fun onVideoStop() {
    }

    override fun onVideoReady() {
    }
}
