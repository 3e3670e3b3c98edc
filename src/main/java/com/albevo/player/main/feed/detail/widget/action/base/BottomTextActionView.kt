/*
 * Defines the shared base for feed-detail action buttons that carry a small white caption under
 * the icon. When attached, it creates that caption as a sibling view inside the parent
 * DetailActionLayout. It then keeps the caption's alpha in step with the button's alpha.
 * Subclasses fill in the caption text during bindModel.
 */
package com.albevo.player.main.feed.detail.widget.action.base

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.albevo.fm.R
import com.albevo.player.main.feed.detail.widget.action.DetailActionLayout

abstract class BottomTextActionView constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ActionItemView(context, attrs) {

    /**
     * Set only in attachToLayout, so reading it earlier throws an uninitialized-property error.
     */
    protected lateinit var bottomText: TextView

    override fun attachToLayout() {
        // The cast fails unless this view was added directly to a DetailActionLayout.
        val parent = parent as DetailActionLayout
        bottomText = TextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
            setTextColor(ContextCompat.getColor(context, R.color.ky_color_FFFFFFFF))
            includeFontPadding = false
        }
        // The label sits in the parent layout, anchored below this view.
        parent.addView(bottomText, ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.WRAP_CONTENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            // These constraints use this view's id, so the view needs a real id before attaching.
            // The caption is centered horizontally on the view, and its bottom edge lines up with
            // the view's bottom edge.
            bottomToBottom = id
            startToStart = id
            endToEnd = id
        })
    }

    override fun setContentAlpha(value: Float) {
        alpha = value
        bottomText.alpha = value
    }
}
