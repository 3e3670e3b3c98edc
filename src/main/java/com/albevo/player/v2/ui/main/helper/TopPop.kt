/*
 * Loads the location config through DomainFacade in a WorkPoolAgent task and hands its items to
 * TopPopManager for queuing; stopTopPop and startTopPop suspend and resume that manager.
 */
package com.albevo.player.v2.ui.main.helper

import android.app.Activity
import android.content.Context
import com.albevo.player.v2.ui.main.TopPopManager
import com.lanrenex.base.worker.WorkPoolAgent
import com.lanrenex.domain.DomainFacade
import app.model.sing.CommonTopPopModel

fun showCommonTopPop(context: Context?, workPoolAgent: WorkPoolAgent?) {
    // Returns silently without an agent or an Activity, because the pops are queued against an
    // Activity.
    if (workPoolAgent == null) return
    if (context !is Activity) return
    workPoolAgent.task {
        fetchTopPopModel()
    }.result {
        showTopPopIfNotEmpty(context, it)
    }.error {
        // Errors are swallowed and nothing is shown.
        false
    }.apply()


}

private fun fetchTopPopModel() : CommonTopPopModel {
    return DomainFacade.getInstance().getBusinessManager().getConfigBusiness().getLocationConfig() as CommonTopPopModel
}

private fun showTopPopIfNotEmpty(context: Activity, model : CommonTopPopModel) {
    if (model.getItems().isNotEmpty()) {
        TopPopManager.getInstance().enqueuePops(context, model.getItems())
    }
}

fun stopTopPop() {
    TopPopManager.getInstance().suspend()
}

fun startTopPop() {
    TopPopManager.getInstance().resume()
}
