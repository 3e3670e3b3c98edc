/*
 * Shows a task dialog from a list of auto-list items, and fills a GoWhereModel with a task id, a
 * task type and a model for offline-window and sign-in tasks through two overrides of
 * TaskPopupHelper.
 */
package com.albevo.player.v2.ui.modules.task.v3.helper

import android.app.Activity
import com.albevo.fm.R
import com.albevo.player.dialog.taskv2.TaskDialog
import com.albevo.player.v2.business.h5.model.AutoListPopWindowModel
import com.albevo.player.v2.business.h5.model.RewardAdModel2
import com.albevo.player.v2.business.h5.model.SignTaskModel
import com.albevo.player.v2.business.h5.model.TaskRewardModel
import com.albevo.player.v2.ui.modules.task.helper.GoWhereModel
import com.albevo.player.v2.ui.modules.task.helper.TaskPopupHelper
import com.lanrenex.base.worker.WorkPoolAgent
import util.ListUtils
import java.util.LinkedList

class TaskWindowHelper(activity: Activity?, workPoolAgent: WorkPoolAgent) :
    TaskPopupHelper(activity, workPoolAgent) {
    /**
     * An empty list returns without showing anything. Otherwise the dialog gets a fresh LinkedList
     * copy, so later changes to the caller's list do not reach it.
     */
    fun showTaskDialog(datas: LinkedList<AutoListPopWindowModel.AutoListItem>) {
        if (ListUtils.isEmpty(datas)) {
            return
        }
        val autoListItems = LinkedList<AutoListPopWindowModel.AutoListItem>()
        autoListItems.addAll(datas)
        TaskDialog.show(activity, lifeCallback, autoListItems)
    }

    override fun fillOfflineGoWhere(
        goWhereModel: GoWhereModel,
        h5ImpressForVideoModel: RewardAdModel2?,
        signInModel: TaskRewardModel?,
        activityReal: Activity
    ) {
        // A null model gives an empty task id and a null model. The task type is always the
        // offline-window string resource, whatever the model holds.
        goWhereModel.setTaskId(signInModel?.taskId ?: "")
        goWhereModel.setTaskType(activityReal.getString(R.string.h5_taskv2_type_desc_offline_window))
        goWhereModel.setModel(signInModel?.model)
    }

    override fun fillSignInGoWhere(
        goWhereModel: GoWhereModel,
        h5ImpressForVideoModel: RewardAdModel2?,
        signInModel: SignTaskModel?
    ) {
        // Unlike the offline path, the task type comes from the model itself. A null model yields
        // an empty id, an empty type and a null model.
        goWhereModel.setTaskId(signInModel?.taskId ?: "")
        goWhereModel.setTaskType(signInModel?.taskType ?: "")
        goWhereModel.setModel(signInModel?.model)
    }

}
