package com.albevo.player.v2.ui.modules.task.v3.adapterv3.holder

import android.view.View
import com.albevo.player.v2.business.h5.modelv3.TaskV3ChestModel
import com.lanrenex.base.worker.WorkPoolAgent
import com.lanrenex.domain.DomainFacade

/**
 * The change box's click. Once all three tasks are done (progress 3) it claims the chest reward,
 * shows it, and refreshes the card with FLAG_BOX_SUCCESS_NEXT, which loads the next box. Before
 * that the click does nothing.
 */
internal class ChangeBoxClickListener(
    private val item: TaskV3ChestModel,
    private val progress: Int,
    private val holder: ChangeBoxHolder
) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (progress < 3) {
            return
        }
        val chestId = item.chestModel?.id ?: 0
        WorkPoolAgent.create().task {
            DomainFacade.getInstance().businessManager.h5Business.getTaskAd(chestId)
        }.onSuccess { reward ->
            holder.showRewardPopup(reward)
            holder.bindingAdapter?.notifyItemChanged(holder.bindingAdapterPosition, ChangeBoxHolder.FLAG_BOX_SUCCESS_NEXT)
        }.apply()
    }
}
