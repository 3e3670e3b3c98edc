package com.albevo.player.v2.ui.pet.manager

import android.os.Build
import android.provider.Settings
import com.albevo.player.services.base.AppContext2

/**
 * What the floating pet and player windows need to know about the device: the screen height,
 * whether the app may draw over other apps, and whether the window flags of the old
 * (before Android 8.0, TYPE_PHONE) overlay windows apply.
 */
object ScreenMetrics {

    @JvmStatic
    fun canDrawOverlays(): Boolean {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(AppContext2.getAppContext())
    }

    @JvmStatic
    fun useLegacyFlags(): Boolean = Build.VERSION.SDK_INT < Build.VERSION_CODES.O

    @JvmStatic
    fun getScreenH(): Int = AppContext2.getAppContext().resources.displayMetrics.heightPixels
}
