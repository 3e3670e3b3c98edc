/*
 * Lists the four edges an arrow may point from and supplies an ArrowBackgroundHelper.
 */
package com.albevo.player.v2.ui.modules.task.global.sharp;

public interface SharpConfig {
    enum ArrowDirection {
        LEFT,
        TOP,
        RIGHT,
        BOTTOM
    }

    ArrowBackgroundHelper getArrowShape();
}
