package com.albevo.player.dialog.taskv2

/**
 * Cancel rules of a task popup: whether the back key and a touch outside may close it. Both are
 * allowed unless the popup says otherwise.
 */
interface TaskDialogListener {

    fun isCancelable(): Boolean = true

    fun isOutsideCancelable(): Boolean = true
}
