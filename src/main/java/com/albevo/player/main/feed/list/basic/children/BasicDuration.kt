package com.albevo.player.main.feed.list.basic.children

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.color.dpToPxInt
import com.albevo.fm.R
import com.albevo.player.main.feed.list.basic.ViewIdRegistry
import com.albevo.player.main.feed.list.basic.base.LayoutFeedModelBinder
import com.albevo.player.v2.business.media.model.FeedItemWrapper
import com.albevo.player.v2.utils.ColorUtils2
import java.util.Locale

/**
 * The item's length as mm:ss, first in the row under the title, centred on the description.
 */
class BasicDuration @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs), LayoutFeedModelBinder {

    init {
        setTextSize(12f)
        setLines(1)
        includeFontPadding = false
        setTextColor(ColorUtils2.getColorById(R.color.ky_color_FFA6A6A6))
    }

    // Types 0..3 give 12/14/15/16sp, as the description beside it.
    override fun setType(type: Int) {
        setTextSize(
            when (type) {
                1 -> 14f
                2 -> 15f
                3 -> 16f
                else -> 12f
            }
        )
    }

    override fun getLayoutParams2(): ConstraintLayout.LayoutParams {
        return ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.WRAP_CONTENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        ).also {
            it.startToStart = ViewIdRegistry.idForClass(BasicTitle::class.java)
            it.topToTop = ViewIdRegistry.idForClass(FeedDescriptionTextView::class.java)
            it.bottomToBottom = ViewIdRegistry.idForClass(FeedDescriptionTextView::class.java)
            it.marginEnd = dpToPxInt(6f)
        }
    }

    // The model holds the length in seconds.
    override fun bindFeedModel(feedModelExtra: FeedItemWrapper) {
        val seconds = feedModelExtra.feedModel.duration
        text = String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60)
    }
}
