package com.albevo.player.dialog.taskv2

/**
 * Cancel rules of the task guide popups. Such a popup reports its result only through its own
 * buttons' callbacks, so neither the back key nor a touch outside closes it.
 */
object TaskPopupHelper {

    @JvmStatic
    fun isCancelable(popup: TaskBasePopup): Boolean = false

    @JvmStatic
    fun isOutsideCancelable(popup: TaskBasePopup): Boolean = false
}
