package com.albevo.player.v2.business.h5.modelv3

import app.model.reward.TaskPageInfo

/**
 * The chest of a chest task: its id, state (1 running, 2 done and claimable, 3 claimed), the
 * task progress towards it and its texts.
 */
data class ChestModel(
    var id: Int = 0,
    var status: Int = 0,
    var targetValue: Int = 0,
    var taskValue: Int = 0,
    var boxTopText: String? = null,
    var secondTitle: String? = null
) {
    companion object {
        @JvmStatic
        fun create(detail: TaskPageInfo.ChestTaskInfo.ChestDetail): ChestModel {
            return ChestModel(
                detail.chestId, detail.status, detail.targetValue, detail.taskValue,
                detail.bannerTitle, detail.text
            )
        }
    }
}
