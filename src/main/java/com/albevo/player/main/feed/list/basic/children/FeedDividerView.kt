/*
 * Draws a half-dp horizontal line at the bottom of the row, from the title's start to the parent's
 * end, with a 15 dp end margin. Binding hides it for every model, so it stays GONE once bound, and
 * setType does nothing. setStyle switches between two colors in the same way as the cover mask.
 */
package com.albevo.player.main.feed.list.basic.children

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.color.dpToPxInt
import com.albevo.player.main.feed.list.basic.ViewIdRegistry
import com.albevo.player.main.feed.list.basic.base.LayoutFeedModelBinder
import com.albevo.player.main.feed.list.basic.base.StyleAware
import com.albevo.player.v2.business.media.model.FeedItemWrapper

class FeedDividerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs), LayoutFeedModelBinder, StyleAware {

    init {
        setBackgroundColor(-2039584)
    }

    override fun getLayoutParams2(): ConstraintLayout.LayoutParams {
        return ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
            dpToPxInt(
                0.5f
            )
        ).also {
            it.startToStart = ViewIdRegistry.idForClass(BasicTitle::class.java)
            it.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            it.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            it.marginEnd = dpToPxInt(15f)
        }
    }

    override fun setType(type: Int) {

    }

    /**
     * Every bind sets GONE, and nothing in this class makes the line visible again.
     */
    override fun bindFeedModel(feedModelExtra: FeedItemWrapper) {
        visibility = View.GONE
    }

    /**
     * Style 1 selects the alternate color; any other value restores the init color.
     */
    override fun setStyle(style: Int) {
        setBackgroundColor(
            if (style == 1) {
                536870911
            } else {
                -2039584
            }
        )
    }
}
