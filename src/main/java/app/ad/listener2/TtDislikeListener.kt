/*
 * Calls the TaskListener's onStarted when any option is picked in the TTAdDislike dialog for one
 * TouTiaoFeedAd, whatever its position or value; cancel and show do nothing.
 */
package app.ad.listener2

import com.bytedance.sdk.openadsdk.TTAdDislike
import app.feed.TouTiaoFeedAd
import task.callback.TaskListener

class TtDislikeListener(
    val ad: TouTiaoFeedAd,
    val listener: TaskListener
) : TTAdDislike.DislikeInteractionCallback {
    override fun onSelected(position: Int, value: String, enforce: Boolean) {
        listener.onStarted(ad)
    }

    override fun onCancel() {

    }

    override fun onShow() {

    }
}
