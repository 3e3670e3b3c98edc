package com.albevo.player.mine.setting.helper

import app.util4.ScreenUtils
import com.albevo.player.v2.persistent.sp.UserPreferenceSpPersistent
import com.lanrenex.toolkits.android.persistent.core.PersistentManager

/**
 * The font size setting: the chosen step (0 standard, 1 big, 2 large, 3 huge) is kept in the
 * user preferences.
 */
object SettingHelper {

    @JvmStatic
    fun fontSizePosition(): Int {
        return PersistentManager.get().get(UserPreferenceSpPersistent::class.java).fontSizeType
    }

    @JvmStatic
    fun savePosition(position: Int) {
        PersistentManager.get().get(UserPreferenceSpPersistent::class.java).fontSizeType = position
    }

    /**
     * Corner radius of the preview's duration labels, growing 2dp with each font step.
     */
    @JvmStatic
    fun exampleRadius(): Int {
        return ScreenUtils.dpToPx(4f + 2f * fontSizePosition())
    }
}
