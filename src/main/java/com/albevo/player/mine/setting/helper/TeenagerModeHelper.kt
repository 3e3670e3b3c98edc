/*
 * Keeps the teenager-mode flag and its password in UserPreferenceSpPersistent and gates navigation
 * on it. Changing the flag also posts a LiveMirror event carrying the new value. enterIfEnabled
 * and enterFromUrl show the close dialog and return true when they intercept, so callers can stop.
 * enterFromUrl intercepts only when the mode is on and the URL's query has isTeenagerMode=true.
 */
package com.albevo.player.mine.setting.helper

import android.content.Context
import com.albevo.player.mine.setting.ui.dialog.TeenagerModeCloseDialog
import com.albevo.player.v2.persistent.sp.UserPreferenceSpPersistent
import com.lanrenex.base.livemirror.LiveMirror
import com.lanrenex.toolkits.android.persistent.core.PersistentManager
import util.StringUtils

object TeenagerModeHelper {

    /**
     * Query key read by enterFromUrl; its value must equal "true" exactly.
     */
    private const val KEY_TEENAGER_MODE = "isTeenagerMode"

    fun setTeenagerMode(mode: Boolean) {
        PersistentManager.get().get(UserPreferenceSpPersistent::class.java).setTeenagerMode(mode)
        // The posted payload is the new mode value.
        LiveMirror.get().post("teeanger_mode_change", mode)
    }

    fun enterIfEnabled(context: Context): Boolean {
        if (isTeenagerMode()) {
            showTeenagerDialog(context)
            return true
        }
        return false
    }

    // Returns the part after the last '?', or null when there is none
    private fun getQueryPart(url: String): String? {
        // The regex matches a literal '?'. The loop keeps the last piece, so "a?b?c" gives "c".
        // "a?" gives an empty string, and the lone "?" is rejected by the length check.
        val parts = url.split("[?]".toRegex())
        if (url.length > 1 && parts.size > 1) {
            var query: String? = null
            for (i in 1 until parts.size) {
                query = parts[i]
            }
            return query
        }
        return null
    }

    /**
     * Example: "x?isTeenagerMode=true&id=5" gives {isTeenagerMode=true, id=5}. Pairs without '='
     * are skipped. For "a=b=c" only a=b is kept, and repeated keys keep the last value.
     */
    private fun parseQueryParams(url: String): Map<String, String> {
        val params: MutableMap<String, String> = HashMap()
        val trimPath = url.trim()
        val splitQuery = getQueryPart(trimPath) ?: return params
        val paramList = splitQuery.split("[&]".toRegex()).toTypedArray()
        for (param in paramList) {
            val keyValue = param.split("[=]".toRegex())
            if (keyValue.size > 1) {
                params[keyValue[0]] = keyValue[1]
            }
        }
        return params
    }

    fun enterFromUrl(context: Context, url: String): Boolean {
        if (isTeenagerMode()) {
            val params = parseQueryParams(url)
            if (StringUtils.isEqual(params[KEY_TEENAGER_MODE], "true")) {
                showTeenagerDialog(context)
                return true
            }
        }
        return false
    }

    /**
     * Compares the stored secret with the given text using StringUtils.isSameText.
     */
    fun checkPassword(secret: String): Boolean {
        return StringUtils.isSameText(
            PersistentManager.get().get(UserPreferenceSpPersistent::class.java).teenagerModeSecret,
            secret
        )
    }

    fun isTeenagerMode(): Boolean {
        return PersistentManager.get().get(UserPreferenceSpPersistent::class.java).isTeenagerMode
    }

    fun setPassword(secret: String) {
        // Overwrites any earlier secret with the text exactly as given.
        PersistentManager.get().get(UserPreferenceSpPersistent::class.java).teenagerModeSecret = secret
    }

    private fun showTeenagerDialog(context: Context) {
        val dialog = TeenagerModeCloseDialog()
        dialog.show(context)
    }
}
