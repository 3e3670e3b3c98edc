/*
 * Keeps looping while the shared flag is true, and plays the coin animation on each status-1
 * reward that has a child view, one after another.
 */
package com.albevo.player.v2.ui.modules.task.v3

import com.albevo.player.v2.ui.modules.task.global.CoinAnimationHelper
import kotlinx.coroutines.delay
import kotlin.jvm.internal.Ref

// Shakes each visible reward with status 1 in turn, for as long as such a reward exists.
suspend fun shakeOrderCoroutine(window: TimeRewardRedPacketPopWindow, shake: Ref.BooleanRef) {
    while (shake.element) {
        with(window) {
            val rewards = getRewardInfo().list
            // The flag is recomputed at the start of every pass, so the loop stops after the first
            // pass that finds no status-1 reward with a view.
            shake.element = rewards.any {
                // indexOf gives the first equal item, so duplicate rewards map to the first
                // position.
                it.statusValue == 1 && getRewardLayout().getChildAt(getRewardInfo().list.indexOf(it)) != null
            }
            getRewardInfo().list.forEachIndexed { position, reward ->
                if (reward.statusValue == 1 && getRewardLayout().getChildAt(position) != null) {
                    CoinAnimationHelper.playAnimation(getRewardLayout().getChildAt(position))
                    delay(1500)
                    // Each animated reward takes 1.5 s plus a 0.5 s gap, so three eligible rewards
                    // make a 6 s pass.
                    getRewardLayout().getChildAt(position).clearAnimation()
                    delay(500)
                }
            }
        }
    }
}
