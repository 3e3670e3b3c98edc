/*
 * Draws each indicator as a square-cornered rectangle, filling the base drawer's current rect with
 * its paint.
 */
package com.albevo.player.v2.ui.publishv2.widget.indicator.drawer

import android.graphics.Canvas
import indicator.IndicatorOptions

class RectIndicatorDrawer(indicatorOptions: IndicatorOptions) :
    BaseIndicatorDrawer(indicatorOptions) {

    override fun drawShape(canvas: Canvas) {
        canvas.drawRect(getRectF(), getPaint())
    }

}
