/*
 * A reward callback that shows a task reward popup for each reward item it receives.
 */
package com.albevo.player.v2.ui.modules.task.v3.adapterv3.holder

import android.app.Activity
import android.content.Context
import com.albevo.player.v2.business.h5.modelv3.RewardItemModel
import com.albevo.player.v2.ui.modules.task.v3.pop.TaskRewardPopup

internal class SevenGiftDialogCallback(private val context: Context) : (RewardItemModel) -> Unit {
    override fun invoke(p1: RewardItemModel) {
        showDialog(p1)
    }

    private fun showDialog(item: RewardItemModel) {
        // Needs an Activity context, otherwise this cast throws; SevenGiftClickListener only
        // passes Activities.
        val popup = TaskRewardPopup(context as Activity)
        popup.showReward(item)
    }

}
