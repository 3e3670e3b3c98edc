package com.albevo.player.v2.utils

import android.graphics.drawable.GradientDrawable
import android.widget.TextView
import app.util4.ScreenUtils
import com.lanrenex.toolkits.android.shape.ShapeBuilder

/**
 * Background of the tip bubble beside the floating red packet: rounded, filled with the given
 * colour, with the corner that points at the red packet left square. A red packet on the left
 * side has the bubble to its right, so the bottom-left corner is the square one.
 */
object BubbleStyler {

    fun applyStyle(textView: TextView, color: Int, isLeft: Boolean) {
        val radius = ScreenUtils.dpToPx(10f)
        textView.background = ShapeBuilder.Builder(GradientDrawable.RECTANGLE)
            .solid(color)
            .corners(radius, radius, if (isLeft) radius else 0, if (isLeft) 0 else radius)
            .build()
    }
}
