/*
 * Pads this layout on the left and right so its content area is about as wide as a 9:16 photo
 * fitted to the screen height, less a fixed 192dp band and the status bar.
 */
package com.albevo.player.main.gallery.ui.widget

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import res.ResUtils
import app.util4.ScreenUtils

class AutoWidthConstraintLayout(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {
    constructor(context: Context) : this(context, null)

    init {
        val realWidth = ScreenUtils.getRealWidth(context)
        val realHeight: Float = ScreenUtils.getRealHeight(context) - ResUtils.dpToPx(192F) - ScreenUtils.getSystemStatusBarHeight()
        // For example, with 1600px of usable height the photo width is 1600 / 16 * 9 = 900, so on
        // a 1080px-wide screen each side gets 90px; the padding never drops below 5dp.
        val realPhotoWidth: Float = realHeight / 16F * 9F
        var padding: Float = (realWidth - realPhotoWidth) / 2F
        if (padding < ResUtils.dpToPx(5F)) {
            padding = ResUtils.dpToPx(5F)
        }
        setPadding(padding.toInt(), 0, padding.toInt(), 0)
    }
}
