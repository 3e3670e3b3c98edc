/*
 * Callable action for the online red-packet popup that asks VideoMixHelper for a reward video
 * built from the constructor model's ad config. The outcome reaches the window through
 * OnlineRedPacketFinishCallback.
 */
package com.albevo.player.v2.ui.modules.task.v3

import com.albevo.fm.R
import com.albevo.player.v2.business.h5.modelv3.OnlineRedPacketModel
import com.albevo.player.v2.ui.modules.task.helper.VideoMixHelper
import app.color.ResourceUtils

class ShowNetworkErrorAction(
    private val onlineModel: OnlineRedPacketModel,
    private val window: OnlineRedPacketPopWindow
) : (OnlineRedPacketModel, () -> Unit) -> Boolean {

    // Always returns false; successCallback runs once the video finishes successfully.
    override fun invoke(model: OnlineRedPacketModel, successCallback: () -> Unit): Boolean {
        with(onlineModel) {
            // With no ad config, no video is requested and the call ends at once.
            val videoModel = getAdConfig() ?: return false
            val activity = window.activity
            val finishListener =
                OnlineRedPacketFinishCallback(window, this, successCallback)
            val videoMixHelper = VideoMixHelper(activity, finishListener)
            videoMixHelper.setErrorRes(R.string.network_error)
            // Position and page are tracking labels read from string resources and sent along with
            // the video request.
            val position = ResourceUtils.getStringRes(R.string.track_app_position_my_welfare)
            val page = ResourceUtils.getStringRes(R.string.track_page_title_online_red_packet)
            videoMixHelper.requestVideo(videoModel, position, page)
            return false
        }
    }
}
