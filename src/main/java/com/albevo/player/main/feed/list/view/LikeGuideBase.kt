package com.albevo.player.main.feed.list.view

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.color.dpToPxInt
import app.color.getColorRes
import app.color.loadFont
import com.albevo.fm.R

/**
 * The like guide: a like button and a dislike button side by side (icon font). A tap on like
 * reports the guide with the current like state; a tap on dislike goes to onGuideClick.
 */
abstract class LikeGuideBase @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val likeView = TextView(context)
    private val dislikeView = TextView(context)
    private var liked = false

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        val font = loadFont(R.font.ky_iconfont, Typeface.DEFAULT)
        for (view in arrayOf(dislikeView, likeView)) {
            view.typeface = font
            view.gravity = Gravity.CENTER
            // One glyph's box each, in the card's end slot that the more button takes while playing.
            addView(view, LayoutParams(dpToPxInt(24f), dpToPxInt(32f)))
        }
        dislikeView.setText(R.string.icon_a_36_4_more_big)
        dislikeView.setTextColor(getColorRes(R.color.ky_color_FFA6A6A6))
        dislikeView.setOnClickListener { onGuideClick(this) }
        likeView.setOnClickListener { onItemClick(this, liked) }
        setLike(false)
    }

    fun setLike(liked: Boolean) {
        this.liked = liked
        likeView.setText(if (liked) R.string.icon_a_36_6_liked else R.string.icon_a_36_4_like)
        likeView.setTextColor(getColorRes(if (liked) R.color.color_FFFF2B3D else R.color.ky_color_FFA6A6A6))
    }

    /** Sizes are in px. */
    fun setLikeTextSize(size: Float) {
        likeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
    }

    fun setDisLikeTextSize(size: Float) {
        dislikeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
    }

    abstract fun onGuideClick(view: View)

    abstract fun onItemClick(view: View, liked: Boolean)
}
