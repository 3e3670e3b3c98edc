package app.feed.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.color.dpToPxInt
import app.color.getColorRes
import com.albevo.fm.R
import com.albevo.player.main.feed.list.basic.ViewIdRegistry
import com.albevo.player.main.feed.list.basic.base.LayoutFeedModelBinder
import com.albevo.player.main.feed.list.basic.children.BasicDuration
import com.albevo.player.main.feed.list.basic.children.FeedDescriptionTextView
import com.albevo.player.v2.business.media.model.FeedItemWrapper

/**
 * The item's play count, after the duration in the row under the title; gone when there is none.
 */
class WorksPlayed @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs), LayoutFeedModelBinder {

    init {
        setTextSize(12f)
        setLines(1)
        includeFontPadding = false
        setTextColor(getColorRes(R.color.ky_color_FFA6A6A6))
    }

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
            it.startToEnd = ViewIdRegistry.idForClass(BasicDuration::class.java)
            it.topToTop = ViewIdRegistry.idForClass(FeedDescriptionTextView::class.java)
            it.bottomToBottom = ViewIdRegistry.idForClass(FeedDescriptionTextView::class.java)
            it.marginStart = dpToPxInt(6f)
        }
    }

    override fun bindFeedModel(feedModelExtra: FeedItemWrapper) {
        val count = feedModelExtra.feedModel.playCount
        text = count
        visibility = if (count.isNullOrEmpty()) GONE else VISIBLE
    }
}
