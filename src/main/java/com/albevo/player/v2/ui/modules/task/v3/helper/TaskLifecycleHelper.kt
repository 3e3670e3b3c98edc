package com.albevo.player.v2.ui.modules.task.v3.helper

import android.app.Activity
import com.lanrenex.base.livemirror.LiveMirror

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

    fun onAppForeground(activity: Activity) {
        if (!dpLinkStarted) return
        dpLinkStarted = false
        LiveMirror.getInstance().post("H5RedDotRefresh", true)
    }
}
