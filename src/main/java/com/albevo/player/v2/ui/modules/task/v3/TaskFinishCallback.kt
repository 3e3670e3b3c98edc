/*
 * Reward-video finish listener that, on success only, applies the stored time-reward model to the
 * window, refreshes it and then runs the success callback; a failed video does nothing.
 */
package com.albevo.player.v2.ui.modules.task.v3

import com.albevo.player.v2.business.h5.modelv3.TimeRewardRedPacketModel
import com.albevo.player.v2.ui.modules.task.helper.VideoMixHelper

class TaskFinishCallback(
    private val window: TimeRewardRedPacketPopWindow,
    private val rewardModel: TimeRewardRedPacketModel,
    private val successCallback: () -> Unit,
) : VideoMixHelper.FinishListener {
    override fun onFinish(isSuccess: Boolean) {
        if (isSuccess) {
            with(window) {
                applyFinishedModel(rewardModel)
                refreshAfterFinish()
                successCallback()
            }
        }
    }
}
