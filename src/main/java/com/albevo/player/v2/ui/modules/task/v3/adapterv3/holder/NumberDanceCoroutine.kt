/*
 * Suspend wrapper that starts the holder's number dance on its coin view.
 */
package com.albevo.player.v2.ui.modules.task.v3.adapterv3.holder

internal suspend fun numberDanceCoroutine(holder: TaskV3CoinPatchHolder) {
    holder.startNumberDance(holder.coinView)
}
