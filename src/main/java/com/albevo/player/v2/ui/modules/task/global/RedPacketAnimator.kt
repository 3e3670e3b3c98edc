package com.albevo.player.v2.ui.modules.task.global

import android.view.View
import android.view.animation.Animation
import android.view.animation.CycleInterpolator
import android.view.animation.RotateAnimation

/**
 * Shakes a claimable red packet icon until the caller clears the view's animation.
 */
object RedPacketAnimator {

    @JvmStatic
    fun shake(view: View) {
        val shake = RotateAnimation(
            -12f, 12f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        )
        shake.duration = 800
        shake.interpolator = CycleInterpolator(2f)
        shake.repeatCount = Animation.INFINITE
        view.startAnimation(shake)
    }
}
