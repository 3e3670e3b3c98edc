/*
 * Adapts GDT native video playback callbacks for one AdEntry to a TaskListener. Start, pause,
 * resume, completion, click, load and error each call one listener method: onPaused, onResumed,
 * onProgress, onDeleted, onUpdated, onWaiting and onRetry, in that order. Stop, loading, init and
 * ready do nothing.
 */
package app.ad.listener4

import elralin.AdEntry
import com.qq.e.ads.nativ.NativeADMediaListener
import com.qq.e.comm.util.AdError
import task.callback.TaskListener

class NativeVideoListener(
    val combineAd: AdEntry<*>,
    val listener: TaskListener
) : NativeADMediaListener {

    /**
     * 视频开始播放
     */
    override fun onVideoStart() {
        listener.onPaused(combineAd)
    }

    /**
     * 视频暂停播放
     */
    override fun onVideoPause() {
        listener.onResumed(combineAd)
    }

    /**
     * 视频恢复播放
     */
    override fun onVideoResume() {
        listener.onProgress(combineAd)
    }

    /**
     * 视频播放完成
     */
    override fun onVideoCompleted() {
        listener.onDeleted(combineAd)
    }

    override fun onVideoClicked() {
        listener.onUpdated(combineAd)

    }

    /**
     * 视频停止播放
     */
    override fun onVideoStop() {
    }

    /**
     * 视频loading
     */
    override fun onVideoLoading() {
    }

    /**
     * 视频error
     */
    override fun onVideoError(error: AdError) {
        // Passes code and message joined by a pipe, e.g. code 3 with message "decode" gives
        // "3|decode".
        listener.onRetry(combineAd, error.errorCode.toString() + "|" + error.errorMsg)
    }

    /**
     * 视频初始化完成
     */
    override fun onVideoInit() {
    }

    /**
     * 视频readyPlay
     */
    override fun onVideoReady() {
    }

    /**
     * 视频加载完成
     */
    override fun onVideoLoaded(videoDuration: Int) {
        listener.onWaiting(combineAd)
    }
}
