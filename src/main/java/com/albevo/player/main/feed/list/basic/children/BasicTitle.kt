package com.albevo.player.main.feed.list.basic.children

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.color.dpToPxInt
import com.albevo.fm.R
import com.albevo.player.main.feed.list.basic.ViewIdRegistry
import com.albevo.player.main.feed.list.basic.base.LayoutFeedModelBinder
import com.albevo.player.main.feed.list.basic.base.StyleAware
import com.albevo.player.v2.business.media.model.FeedItemWrapper
import com.albevo.player.v2.utils.ColorUtils2

/**
 * One-line title to the end of the cover, on its top half; the description row sits under it.
 */
class BasicTitle @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs), LayoutFeedModelBinder, StyleAware {

    init {
        setTextSize(15f)
        setLines(1)
        ellipsize = TextUtils.TruncateAt.END
        includeFontPadding = false
        setTextColor(ColorUtils2.getColorById(R.color.ky_color_FF1A1A1A))
    }

    // Types 0..3 give 15/17/18/19sp.
    override fun setType(type: Int) {
        setTextSize(
            when (type) {
                1 -> 17f
                2 -> 18f
                3 -> 19f
                else -> 15f
            }
        )
    }

    override fun getLayoutParams2(): ConstraintLayout.LayoutParams {
        return ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        ).also {
            it.topToTop = ViewIdRegistry.idForClass(BasicCover::class.java)
            it.startToEnd = ViewIdRegistry.idForClass(BasicCover::class.java)
            it.endToStart = ViewIdRegistry.idForClass(MoreFeedButton::class.java)
            it.marginStart = dpToPxInt(12f)
            it.marginEnd = dpToPxInt(12f)
            // While the more button is hidden (its song not playing) the title still keeps off its
            // end slot (32dp and its 15dp margin), where the like guide of a like-guide card shows.
            it.goneEndMargin = dpToPxInt(32f + 15f + 12f)
            it.topMargin = dpToPxInt(4f)
        }
    }

    override fun bindFeedModel(feedModelExtra: FeedItemWrapper) {
        text = feedModelExtra.feedModel.title
    }

    // Style 1 (detail pages, dark background) uses white text.
    override fun setStyle(style: Int) {
        setTextColor(
            if (style == StyleAware.DETAIL) ColorUtils2.getColorById(R.color.ky_color_FFFFFFFF)
            else ColorUtils2.getColorById(R.color.ky_color_FF1A1A1A)
        )
    }
}
