package com.albevo.player.main.feed.list.basic.children

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.color.dpToPx
import app.color.dpToPxInt
import com.albevo.fm.R
import com.albevo.player.main.feed.list.basic.base.LayoutFeedModelBinder
import com.albevo.player.v2.business.media.model.FeedItemWrapper
import com.albevo.player.v2.utils.glide.GlideImageHelper

/**
 * The item's cover at the card's start, centred vertically; other children anchor to its id.
 */
open class BasicCover @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs), LayoutFeedModelBinder {

    private var size = dpToPxInt(48f)

    init {
        scaleType = ScaleType.CENTER_CROP
    }

    // Types 0..3 give 48/52/54/58dp, so the cover keeps 12dp above and below in the card.
    override fun setType(type: Int) {
        size = when (type) {
            0 -> dpToPxInt(48f)
            1 -> dpToPxInt(52f)
            2 -> dpToPxInt(54f)
            3 -> dpToPxInt(58f)
            else -> size
        }
        layoutParams.width = size
        layoutParams.height = size
    }

    override fun getLayoutParams2(): ConstraintLayout.LayoutParams {
        return ConstraintLayout.LayoutParams(size, size).also {
            it.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            it.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            it.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            it.marginStart = dpToPxInt(15f)
            it.topMargin = dpToPxInt(12f)
            it.bottomMargin = dpToPxInt(12f)
        }
    }

    override fun bindFeedModel(feedModelExtra: FeedItemWrapper) {
        bindCover(feedModelExtra)
    }

    open fun bindCover(feedModelExtra: FeedItemWrapper) {
        GlideImageHelper.loadRoundedWithPlaceholder(
            this,
            feedModelExtra.feedModel.feedCover,
            dpToPx(6f),
            R.drawable.ic_feed_item_default_cover
        )
    }
}
