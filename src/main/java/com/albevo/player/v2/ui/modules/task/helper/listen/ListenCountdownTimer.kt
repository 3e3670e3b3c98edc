package com.albevo.player.v2.ui.modules.task.helper.listen

import android.os.CountDownTimer

/**
 * The listen-reward countdown: counts [setup]'s total down in ticks of its interval, telling the
 * listener the remaining time on every tick. [pause] keeps the remaining time for the next [start];
 * [reset] goes back to the full total.
 */
class ListenCountdownTimer {

    private var listener: ListenRewardListener? = null
    private var totalMillis = 0L
    private var intervalMillis = 1_000L
    private var remainingMillis = 0L
    private var timer: CountDownTimer? = null

    fun setListener(listener: ListenRewardListener?) {
        this.listener = listener
    }

    fun setup(totalMillis: Long, intervalMillis: Long) {
        this.totalMillis = totalMillis
        this.intervalMillis = intervalMillis
    }

    fun reset() {
        timer?.cancel()
        timer = null
        remainingMillis = totalMillis
    }

    fun start() {
        if (timer != null || remainingMillis <= 0) return
        timer = object : CountDownTimer(remainingMillis, intervalMillis) {
            override fun onTick(millisUntilFinished: Long) {
                remainingMillis = millisUntilFinished
                listener?.saveRemainingTime(millisUntilFinished)
            }

            override fun onFinish() {
                timer = null
                remainingMillis = 0
                listener?.saveRemainingTime(0)
                listener?.onFinish()
            }
        }.start()
    }

    fun pause() {
        val running = timer ?: return
        running.cancel()
        timer = null
        listener?.onCancel()
    }
}
