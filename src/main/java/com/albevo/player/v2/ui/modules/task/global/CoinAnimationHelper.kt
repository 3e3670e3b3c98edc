package com.albevo.player.v2.ui.modules.task.global

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.albevo.fm.R

/**
 * Coin animations of the task screens: the shake of a claimable reward, coins flying from the
 * coin layout into the piggy bank, and the slow float of the bubbles.
 */
class CoinAnimationHelper {

    /**
     * Flies [COIN_COUNT] coins, one after another, from the centre of [from] to the centre of [to].
     * Each coin is laid over [container] and removed when it lands.
     */
    fun playCoinAnimation(activity: Activity?, container: ViewGroup, from: View, to: View) {
        val base = IntArray(2).also { container.getLocationInWindow(it) }
        val start = IntArray(2).also { from.getLocationInWindow(it) }
        val end = IntArray(2).also { to.getLocationInWindow(it) }
        val size = (24 * container.resources.displayMetrics.density).toInt()
        val startX = start[0] - base[0] + (from.width - size) / 2f
        val startY = start[1] - base[1] + (from.height - size) / 2f
        val endX = end[0] - base[0] + (to.width - size) / 2f
        val endY = end[1] - base[1] + (to.height - size) / 2f
        for (i in 0 until COIN_COUNT) {
            val coin = ImageView(activity ?: container.context)
            coin.setImageResource(R.drawable.ic_global_task_coin)
            coin.translationX = startX
            coin.translationY = startY
            container.overlay.add(coin.also { it.layout(0, 0, size, size) })
            val animator = ValueAnimator.ofFloat(0f, 1f)
            animator.duration = 600
            animator.startDelay = i * 80L
            animator.addUpdateListener {
                val f = it.animatedValue as Float
                coin.translationX = startX + (endX - startX) * f
                coin.translationY = startY + (endY - startY) * f
            }
            animator.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    container.overlay.remove(coin)
                }
            })
            animator.start()
        }
    }

    /** Moves [view] up and down by a few pixels, forever, one cycle per [duration] ms. */
    fun createFloatAnimator(view: View, duration: Long): Animator {
        val distance = 6 * view.resources.displayMetrics.density
        val animator = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, 0f, -distance, 0f)
        animator.duration = duration
        animator.repeatCount = ValueAnimator.INFINITE
        return animator
    }

    companion object {
        private const val COIN_COUNT = 5

        @JvmField
        val instance = CoinAnimationHelper()

        /** Shakes a claimable reward until the caller clears the view's animation. */
        @JvmStatic
        fun playAnimation(view: View) {
            RedPacketAnimator.shake(view)
        }
    }
}
