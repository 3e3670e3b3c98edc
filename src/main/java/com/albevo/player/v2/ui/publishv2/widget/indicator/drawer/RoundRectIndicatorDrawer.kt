/*
 * Draws each indicator as a rounded rectangle, using the corner radii the base drawer passes in
 * with its rect and paint.
 */
package com.albevo.player.v2.ui.publishv2.widget.indicator.drawer

import android.graphics.Canvas
import indicator.IndicatorOptions

class RoundRectIndicatorDrawer(indicatorOptions: IndicatorOptions) :
    BaseIndicatorDrawer(indicatorOptions) {

    override fun drawRoundShape(canvas: Canvas, rx: Float, ry: Float) {
        canvas.drawRoundRect(getRectF(), rx, ry, getPaint())
    }

}
