package com.albevo.player.v2.ui.pet

import app.color.dpToPxInt

/**
 * Sizes of the desktop pet window. Each is kept in dp; value() gives it in pixels.
 */
object PetLayoutConfig {

    class Dimen(private val dp: Float) {
        fun value(): Int = dp.dpToPxInt()
    }

    /** How far the pet window reaches past the left edge of the screen. */
    val edgeInset = Dimen(12f)

    /** Width and height of the pet image. */
    val petSize = Dimen(72f)
}
