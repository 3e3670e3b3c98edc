/*
 * Builds the root view shared by detail holders. It inflates layout_basic_detail_holder into
 * itself and sizes itself to fill its RecyclerView parent. It then paints a gradient on the shadow
 * child and gives itself a translucent black background.
 */
package com.albevo.player.main.feed.detail.widget.pager.holder.base

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.albevo.fm.R
import com.lanrenex.toolkits.android.shape.ShapeBuilder

/**
 * 文 件 名: DetailHolderLayout
 */

class DetailHolderLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    init {
        inflate(context, R.layout.layout_basic_detail_holder, this)
        // RecyclerView.LayoutParams let this view serve directly as a RecyclerView item that
        // matches the parent in both directions.
        layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )
        // The !! throws if the inflated layout has no shadow view. Alpha 0x80 is 128 of 255, about
        // half, so the gradient is half-black at both ends and transparent in the middle, at an
        // angle of 90.
        findViewById<View>(R.id.shadow)!!.background = ShapeBuilder.Builder(GradientDrawable.LINEAR_GRADIENT).setColors(
            intArrayOf(
                Color.argb(0x80, 0, 0, 0), Color.TRANSPARENT, Color.argb(0x80, 0, 0, 0)
            )
        ).setGradientAngle(90f).build()
        setBackgroundColor(Color.argb(0x80, 0, 0, 0))
    }
}
