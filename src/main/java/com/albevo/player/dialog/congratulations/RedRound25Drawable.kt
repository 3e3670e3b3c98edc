/*
 * Creates a filled drawable in color_FA3123 with a uniform 25dp corner radius, using the dialog's
 * context for the colour.
 */
package com.albevo.player.dialog.congratulations

import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import app.util4.ScreenUtils
import com.albevo.fm.R
import com.lanrenex.toolkits.android.shape.ShapeBuilder

internal class RedRound25Drawable(private val dialog: CongratulationsDialog) : () -> Drawable {

    /**
     * A new Drawable is returned per call. requireContext means the dialog must be attached when
     * this is invoked.
     */
    override fun invoke(): Drawable {
        return ShapeBuilder.Builder(0)
            .shape(0)
            .solid(
                ContextCompat.getColor(
                    dialog.requireContext(),
                    R.color.color_FA3123
                )
            )
            .corner(
                ScreenUtils.dpToPx(25f)
            )
            .build()
    }
}
