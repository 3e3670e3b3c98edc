/*
 * Ticks a chest gift countdown once per second on the TextView, then hides it, sets the model's
 * chest state to 0 and restores the chest gift image.
 */
package com.albevo.player.v2.ui.modules.task.v3.adapterv3.holder

import android.view.View
import android.widget.TextView
import com.albevo.fm.R
import kotlinx.coroutines.delay

suspend fun chestGiftCountDown(
    countDown: Int,
    view: TextView,
    holder: TaskV3CoinPatchHolder
) {
    var i = 0
    // With countDown 3, formatCountDown gets 3, 2, 1 over three seconds; zero or less skips
    // straight to hiding.
    while (i < countDown) {
        view.visibility = View.VISIBLE
        view.text = formatCountDown(countDown - i)
        delay(1_000L)
        i++
    }
    view.visibility = View.GONE
    view.text = formatCountDown(0)
    holder.model.updateChestState(0)

    holder.chestImage.setImageResource(R.drawable.icon_patch_gift_box)
}
