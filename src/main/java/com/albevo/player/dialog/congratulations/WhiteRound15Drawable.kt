/*
 * Builds a white filled drawable with a uniform 15dp corner radius. The colour is taken from the
 * dialog's context.
 */
package com.albevo.player.dialog.congratulations

import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import app.util4.ScreenUtils
import com.albevo.fm.R
import com.lanrenex.toolkits.android.shape.ShapeBuilder

internal class WhiteRound15Drawable(private val dialog: CongratulationsDialog) : () -> Drawable {

    /**
     * A new Drawable is returned per call. requireContext means the dialog has to be attached when
     * this runs.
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
            .corner(
                ScreenUtils.dpToPx(15f)
            )
            .build()
    }
}
