package com.albevo.player.v2.ui.modules.task.v3.adapterv3.holder.utils

import android.util.Log

/**
 * Writes errors that the UI caught and swallowed (for example a popup shown on a dead window) to
 * the error log.
 */
object ErrorLogger {

    private const val TAG = "ErrorLogger"

    @JvmStatic
    fun log(msg: String?) {
        Log.e(TAG, msg ?: "")
    }
}
