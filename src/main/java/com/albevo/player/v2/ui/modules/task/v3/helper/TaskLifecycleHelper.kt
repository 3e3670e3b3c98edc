package com.albevo.player.v2.ui.modules.task.v3.helper

import android.app.Activity
import app.lifecycle.LifecycleListener
import app.navigation.UrlRouter
import com.albevo.player.v2.business.h5.H5WelfareTaskProvider
import com.albevo.player.v2.business.h5.modelv3.SideTaskModel
import com.albevo.player.v2.utils.AsyncChain
import com.lanrenex.base.livemirror.LiveMirror
import util.StringUtils

/**
 * Follows a deep-link task of the task page: the task id and lch of the link on show, and whether
 * the user left the app through it. Coming back to the foreground after such a jump refreshes the
 * task page's dots.
 */
class TaskLifecycleHelper private constructor() {

    companion object {
        private val instance = TaskLifecycleHelper()

        @JvmStatic
        fun getInstance(): TaskLifecycleHelper = instance
    }

    private var taskId = 0
    private var lch: String? = null
    private var dpLinkStarted = false

    fun setLch(lch: String?) {
        this.lch = lch
    }

    fun setTaskId(taskId: Int) {
        this.taskId = taskId
    }

    fun startDpLink(lch: String?, extra: String?) {
        this.lch = lch
        dpLinkStarted = true
    }

    /** Opens the deep link of a task slot; coming back afterwards refreshes the dots. */
    fun onDpLinkClick(activity: Activity, dpLinkModel: SideTaskModel.DpLinkItemModel, listener: LifecycleListener) {
        taskId = dpLinkModel.taskId
        dpLinkStarted = true
        UrlRouter.open(activity, dpLinkModel.link)
    }

    /**
     * Asks the delivery service whether the rta link may be shown; when it answers with a link,
     * the item shows this dp link from its next bind on.
     */
    fun onRtaItemFound(item: SideTaskModel, dpLink: SideTaskModel.DpLinkItemModel, listener: LifecycleListener) {
        AsyncChain.instance.work { H5WelfareTaskProvider.getInstance().getDeliveryAsk(dpLink.channel, dpLink.advertisingSpaceId) }
            .onSuccess {
                if (StringUtils.isNotEmpty(it.link)) {
                    item.showingRtaDpLinkModel = dpLink
                }
            }
            .onError { false }
            .apply()
    }

    fun onAppForeground(activity: Activity) {
        if (!dpLinkStarted) return
        dpLinkStarted = false
        LiveMirror.getInstance().post("H5RedDotRefresh", true)
    }
}
