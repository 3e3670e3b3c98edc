/*
 * A no-argument callback that starts the holder's compose request coin animation in a new
 * coroutine on the main thread.
 */
package com.albevo.player.v2.ui.modules.task.v3.adapterv3.holder

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

internal class RequestComposeAction(
    private val holder: TaskV3CoinPatchHolder
) : () -> Unit {
    override fun invoke() {
        // The coroutine lives in GlobalScope, not the holder's lifecycle; Main keeps view work on
        // the UI thread.
        GlobalScope.launch(Dispatchers.Main) {
            requestComposeCoroutine(holder)
        }
    }
}
