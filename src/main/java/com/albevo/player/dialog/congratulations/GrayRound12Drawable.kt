/*
 * Builds a filled drawable in color_17919191 with two corners rounded and the other two square.
 * The colour is resolved through the dialog's context on each invocation.
 */
package com.albevo.player.dialog.congratulations

import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import app.util4.ScreenUtils
import com.albevo.fm.R
import com.lanrenex.toolkits.android.shape.ShapeBuilder

internal class GrayRound12Drawable(private val dialog: CongratulationsDialog) : () -> Drawable {

    /**
     * corners gets the radii 0, 0, 12dp, 12dp. Because of requireContext, this may only be called
     * while the dialog is attached.
     */
    override fun invoke(): Drawable {
        return ShapeBuilder.Builder(0)
            .shape(0)
            .solid(
                ContextCompat.getColor(
                    dialog.requireContext(),
                    R.color.color_17919191
                )
            )
            .corners(
                0f,
                0f,
                ScreenUtils.dpToPx(12f),
                ScreenUtils.dpToPx(12f)
            )
            .build()
    }
}
