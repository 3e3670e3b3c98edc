/*
 * A single shared no-argument callback whose invoke does nothing.
 */
package com.albevo.player.v2.ui.modules.task.v3.adapterv3.holder

internal object NoOpAction : () -> Unit {
    override fun invoke() {
    }
}
