/*
 * Produces a new filled drawable in color_F7F8FA each time it is invoked, with one 25dp radius for
 * every corner.
 */
package com.albevo.player.dialog.congratulations

import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import app.util4.ScreenUtils
import com.albevo.fm.R
import com.lanrenex.toolkits.android.shape.ShapeBuilder

internal class LightGrayRound25Drawable(private val dialog: CongratulationsDialog) : () -> Drawable {

    /**
     * The colour comes from requireContext, so the dialog must be attached. The 25dp radius is
     * converted to pixels on every call.
     */
    override fun invoke(): Drawable {
        return ShapeBuilder.Builder(0)
            .shape(0)
            .solid(
                ContextCompat.getColor(
                    dialog.requireContext(),
                    R.color.color_F7F8FA
                )
            )
            .corner(
                ScreenUtils.dpToPx(25f)
            )
            .build()
    }
}
