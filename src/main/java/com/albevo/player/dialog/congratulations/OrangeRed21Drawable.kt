/*
 * Supplies a filled drawable in color_FFFA5923 with a single 21dp corner radius. The colour is
 * looked up through the dialog each time.
 */
package com.albevo.player.dialog.congratulations

import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import app.util4.ScreenUtils
import com.albevo.fm.R
import com.lanrenex.toolkits.android.shape.ShapeBuilder

internal class OrangeRed21Drawable(private val dialog: CongratulationsDialog) : () -> Drawable {

    /**
     * Each call builds a separate Drawable. requireContext means the dialog has to be attached
     * when this runs.
     */
    override fun invoke(): Drawable {
        return ShapeBuilder.Builder(0)
            .shape(0)
            .solid(
                ContextCompat.getColor(
                    dialog.requireContext(),
                    R.color.color_FFFA5923
                )
            )
            .corner(
                ScreenUtils.dpToPx(21f)
            )
            .build()
    }
}
