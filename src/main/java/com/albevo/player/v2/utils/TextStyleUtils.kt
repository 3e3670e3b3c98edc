/*
 * Extensions that make TextView glyphs heavier through a bold typeface, fake bold or a paint
 * stroke, and that undo all of them.
 */
package com.albevo.player.v2.utils

import android.graphics.Paint
import android.graphics.Typeface
import android.widget.TextView

/**
 * 对文字样式扩展：描边 加粗
 */
object TextStyleUtils {

    /**
     * 重写加粗
     */
    fun TextView.setBoldText() {
        typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        paint.isFakeBoldText = true
    }

    /**
     * 描边宽度 1.1
     */
    fun setLightStroke(view: TextView) = view.run {
        // FILL_AND_STROKE widens each glyph by the stroke width; the medium variant uses 1.2
        // instead of 1.1.
        paint.style = Paint.Style.FILL_AND_STROKE
        paint.strokeWidth = 1.1f
    }

    fun setMediumStroke(view: TextView) = view.run {
        paint.style = Paint.Style.FILL_AND_STROKE
        paint.strokeWidth = 1.2f
    }

    /**
     * 重置文本样式
     */
    fun TextView.resetTextStyle() {
        typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
        paint.isFakeBoldText = false
        paint.style = Paint.Style.FILL
        paint.strokeWidth= 1.0f
    }

}
