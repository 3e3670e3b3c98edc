/*
 * Handles a time-reward click by requesting a reward video for the stored model's ad group.
 * TaskFinishCallback then updates the window once the video succeeds.
 */
package com.albevo.player.v2.ui.modules.task.v3

import android.app.Activity
import com.albevo.fm.R
import com.albevo.player.v2.business.h5.modelv3.TimeRewardRedPacketModel
import com.albevo.player.v2.ui.modules.task.helper.VideoMixHelper
import app.color.ResourceUtils

class TimeRewardClickAction(
    private val rewardModel: TimeRewardRedPacketModel,
    private val window: TimeRewardRedPacketPopWindow
) : (TimeRewardRedPacketModel, () -> Unit) -> Boolean {

    // Always returns false; successCallback runs once the video finishes successfully.
    override fun invoke(model: TimeRewardRedPacketModel, successCallback: () -> Unit): Boolean {
        with(rewardModel) {
            // With no ad group, no video is requested and false is returned right away.
            val videoModel = adGroupModel ?: return false
            val activity = window.activity
            // The window's activity must be an Activity here; otherwise the call stops before any
            // helper or listener is created.
            if (activity !is Activity) {
                return false
            }
            val finishListener = TaskFinishCallback(window, rewardModel, successCallback)
            val videoMixHelper = VideoMixHelper(activity, finishListener)
            videoMixHelper.setErrorRes(R.string.network_error)
            // These tracking labels use the home position and the time-reward page, unlike the
            // online red-packet action.
            val position = ResourceUtils.getStringRes(R.string.track_app_position_home)
            val page = ResourceUtils.getStringRes(R.string.track_ad_click_nav_time_reward)
            videoMixHelper.requestVideo(videoModel, position, page)
            return false
        }
    }
}
