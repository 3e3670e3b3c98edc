package com.albevo.player.v2.ui.modules.task.helper.listen

/**
 * Hears the listen-reward countdown: each tick's remaining time, its end and its pause.
 */
interface ListenRewardListener {
    fun getName(): String

    fun onFinish()

    fun onCancel()

    fun saveRemainingTime(millisUntilFinished: Long)
}
