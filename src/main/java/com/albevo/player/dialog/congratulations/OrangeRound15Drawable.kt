/*
 * Gives the dialog a fresh filled drawable in color_FFFF7931 with every corner rounded by 15dp.
 */
package com.albevo.player.dialog.congratulations

import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import app.util4.ScreenUtils
import com.albevo.fm.R
import com.lanrenex.toolkits.android.shape.ShapeBuilder

internal class OrangeRound15Drawable(private val dialog: CongratulationsDialog) : () -> Drawable {

    /**
     * The colour is resolved through requireContext, which is valid only while the dialog is
     * attached. The radius is converted from dp on each call.
     */
    override fun invoke(): Drawable {
        return ShapeBuilder.Builder(0)
            .shape(0)
            .solid(
                ContextCompat.getColor(
                    dialog.requireContext(),
                    R.color.color_FFFF7931
                )
            )
            .corner(ScreenUtils.dpToPx(15f))
            .build()
    }
}
