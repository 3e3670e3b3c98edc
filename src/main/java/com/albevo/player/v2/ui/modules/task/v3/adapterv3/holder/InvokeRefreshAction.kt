/*
 * A no-argument callback that asks the holder to refresh its tasks.
 */
package com.albevo.player.v2.ui.modules.task.v3.adapterv3.holder

internal class InvokeRefreshAction(
    private val holder: TaskV3CoinPatchHolder
) : () -> Unit {

    override fun invoke() {
        holder.refreshTasks()
    }
}
