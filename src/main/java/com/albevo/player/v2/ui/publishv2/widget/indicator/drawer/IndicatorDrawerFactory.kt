/*
 * Maps an options object's indicator style number to a concrete drawer so callers depend only on
 * the IndicatorDrawer type.
 */
package com.albevo.player.v2.ui.publishv2.widget.indicator.drawer

import indicator.IndicatorOptions

object IndicatorDrawerFactory {

    fun createDrawer(indicatorOptions: IndicatorOptions): IndicatorDrawer {
        // Style 2 gives square rectangles and style 4 gives rounded rectangles; every other value
        // falls back to the basic drawer.
        return when (indicatorOptions.getIndicatorStyle()) {
            2 -> {
                RectIndicatorDrawer(indicatorOptions)
            }
            4 -> {
                RoundRectIndicatorDrawer(indicatorOptions)
            }
            else -> {
                BasicIndicatorDrawer(indicatorOptions)
            }
        }
    }
}
