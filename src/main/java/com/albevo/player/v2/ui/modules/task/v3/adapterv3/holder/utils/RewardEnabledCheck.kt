/*
 * Tells whether the app is in the background and is passed as a function to
 * ToastHelper.showToastWithHook.
 */
package com.albevo.player.v2.ui.modules.task.v3.adapterv3.holder.utils

import com.albevo.player.v2.utils.ActivityTracker

internal object RewardEnabledCheck : () -> Boolean {
    override fun invoke(): Boolean {
        return ActivityTracker.getInstance().isInBackground
    }
}
