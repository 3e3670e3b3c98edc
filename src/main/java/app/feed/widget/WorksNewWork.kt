package app.feed.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.color.dpToPx
import app.color.dpToPxInt
import app.color.getColorRes
import com.albevo.fm.R
import com.albevo.player.main.feed.list.basic.ViewIdRegistry
import com.albevo.player.main.feed.list.basic.base.LayoutFeedModelBinder
import com.albevo.player.main.feed.list.basic.children.BasicTitle
import com.albevo.player.main.feed.list.basic.children.FeedDescriptionTextView
import com.albevo.player.v2.business.media.model.FeedItemWrapper
import com.lanrenex.toolkits.android.shape.ShapeBuilder

/**
 * "New work" tag at the start of the row under the title; shown only for new works.
 */
class WorksNewWork @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs), LayoutFeedModelBinder {

    init {
        setTextSize(10f)
        setTextColor(getColorRes(R.color.color_FFFF2B3D))
        gravity = Gravity.CENTER
        includeFontPadding = false
        setPadding(dpToPxInt(4f), dpToPxInt(1f), dpToPxInt(4f), dpToPxInt(1f))
        background = ShapeBuilder.Builder(0)
            .solidColor(getColorRes(R.color.ky_color_FFF7F8FA))
            .cornerRadius(dpToPx(2f))
            .build()
        text = "新作品"
        visibility = GONE
    }

    override fun setType(type: Int) {
        setTextSize(if (type == 0) 10f else 12f)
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

    override fun bindFeedModel(feedModelExtra: FeedItemWrapper) {
        visibility = if (feedModelExtra.feedModel.isNewWork) VISIBLE else GONE
    }
}
