package app.feed.widget

import android.content.Context
import android.graphics.Color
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
import com.albevo.player.main.feed.list.basic.children.BasicCover
import com.albevo.player.v2.business.media.model.FeedItemWrapper
import com.lanrenex.toolkits.android.shape.ShapeBuilder

/**
 * Pinned badge on the top-start corner of the cover; shown only for pinned (top) works.
 */
class WorksTop @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs), LayoutFeedModelBinder {

    init {
        setTextSize(9f)
        setTextColor(Color.WHITE)
        gravity = Gravity.CENTER
        includeFontPadding = false
        setPadding(dpToPxInt(3f), dpToPxInt(1f), dpToPxInt(3f), dpToPxInt(1f))
        background = ShapeBuilder.Builder(0)
            .solidColor(getColorRes(R.color.color_FFFF2B3D))
            .cornerRadius(dpToPx(2f))
            .build()
        text = "置顶"
        visibility = GONE
    }

    override fun setType(type: Int) {
        setTextSize(if (type == 0) 9f else 10f)
    }

    override fun getLayoutParams2(): ConstraintLayout.LayoutParams {
        return ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.WRAP_CONTENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        ).also {
            it.startToStart = ViewIdRegistry.idForClass(BasicCover::class.java)
            it.topToTop = ViewIdRegistry.idForClass(BasicCover::class.java)
        }
    }

    override fun bindFeedModel(feedModelExtra: FeedItemWrapper) {
        visibility = if (feedModelExtra.feedModel.isTop) VISIBLE else GONE
    }
}
