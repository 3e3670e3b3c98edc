package com.albevo.player.v2.ui.modules.task.v3.adapterv3.holder

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.albevo.fm.R
import kotlinx.coroutines.delay

internal suspend fun requestComposeCoroutine(holder: TaskV3CoinPatchHolder) {
    // Fires four coin animations from the coin view towards the earn counter, 30 ms apart.
    var n = 4
    while (n > 0) {
        val rootView =
            holder.itemView.rootView as ViewGroup
        val coinEarn = rootView.findViewById<View>(R.id.coinEarn)
        startCoinAnimation(holder.activity as Activity, holder.coinView, coinEarn, rootView, null)
        delay(30L)
        n--
    }
    // About 4 × 30 + 500 = 620 ms pass before this returns, plus the time the animation calls
    // take.
    delay(500L)
}
