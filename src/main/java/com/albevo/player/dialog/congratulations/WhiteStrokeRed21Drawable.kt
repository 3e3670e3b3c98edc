/*
 * Produces a white filled drawable with a thin color_FA3123 outline and every corner rounded by
 * 21dp. Both colours are resolved through the dialog's context.
 */
package com.albevo.player.dialog.congratulations

import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import app.util4.ScreenUtils
import com.albevo.fm.R
import com.lanrenex.toolkits.android.shape.ShapeBuilder

internal class WhiteStrokeRed21Drawable(private val dialog: CongratulationsDialog) : () -> Drawable {

    /**
     * requireContext is called twice, once for each colour, so the dialog must stay attached while
     * this runs. Each call returns a new Drawable.
     */
    override fun invoke(): Drawable {
        return ShapeBuilder.Builder(0)
            .shape(0)
            .solid(
                ContextCompat.getColor(
                    dialog.requireContext(),
                    R.color.white
                )
            )
            .stroke(
                ScreenUtils.dpToPx(0.5f),
                ContextCompat.getColor(
                    dialog.requireContext(),
                    R.color.color_FA3123
                ),
                0,
                0
            )
            .corner(
                ScreenUtils.dpToPx(21f)
            )
            .build()
    }
}
