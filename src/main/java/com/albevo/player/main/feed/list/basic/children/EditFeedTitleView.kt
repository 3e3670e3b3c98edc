/*
 * A small rounded text label for a feed item. It sits just left of the delete button and is
 * vertically centred on the title, and it is shown only when the feed model's title can be edited.
 * It styles itself in init, supplies its own ConstraintLayout params through getLayoutParams2,
 * rescales its text in setType and sets its visibility in bindFeedModel.
 */
package com.albevo.player.main.feed.list.basic.children

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.color.dpToPx
import app.color.dpToPxInt
import app.color.getColorRes
import app.color.loadFont
import com.albevo.fm.R
import com.albevo.player.main.feed.list.basic.ViewIdRegistry
import com.albevo.player.main.feed.list.basic.base.FeedItemMarker
import com.albevo.player.main.feed.list.basic.base.LayoutFeedModelBinder
import com.albevo.player.v2.business.media.model.FeedItemWrapper
import com.albevo.player.v2.utils.TextStyleUtils
import com.lanrenex.toolkits.android.shape.ShapeBuilder

class EditFeedTitleView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) :
    AppCompatTextView(context, attrs), FeedItemMarker, LayoutFeedModelBinder {

    init {
        textSize = 10f
        TextStyleUtils.setMediumStroke(this)
        setTextColor(getColorRes(R.color.color_FFFF2B3D))
        gravity = Gravity.CENTER
        typeface = loadFont(R.font.ky_iconfont)
        background =
            ShapeBuilder.Builder(0)
                .j(getColorRes(R.color.ky_color_FFF7F8FA))
                .c(dpToPx(12f))
                .a()
        setText(R.string.edit_feed_title)
    }

    /**
     * Both sibling anchors come from ViewIdRegistry lookups keyed by class. BasicTitle and
     * BasicDeleteButton must therefore sit in the same ConstraintLayout under those ids, or the
     * centring and end anchoring cannot resolve.
     */
    override fun getLayoutParams2(): ConstraintLayout.LayoutParams {
        val layoutParams =
            ConstraintLayout.LayoutParams(dpToPxInt(64f), dpToPxInt(24f))
                .apply {
                    bottomToBottom = ViewIdRegistry.idForClass(BasicTitle::class.java)
                    topToTop = ViewIdRegistry.idForClass(BasicTitle::class.java)
                    endToStart = ViewIdRegistry.idForClass(BasicDeleteButton::class.java)
                    marginEnd = dpToPxInt(15f)
                }
        return layoutParams
    }

    /**
     * Types 1, 2 and 3 all give 12sp. Any other value, including 0, falls back to the 10sp set in
     * init. Only the text changes; the 64x24dp box from getLayoutParams2 stays fixed.
     */
    override fun setType(type: Int) {
        when (type) {
            1 -> {
                textSize = 12f
            }
            2 -> {
                textSize = 12f
            }
            3 -> {
                textSize = 12f
            }
            else -> {
                textSize = 10f
            }
        }
    }

    /**
     * GONE takes the label out of layout, so a view anchored to its start moves toward the delete
     * button. MoreFeedButton anchors there when needSupportEditName is set.
     */
    override fun bindFeedModel(feedModelExtra: FeedItemWrapper) {
        visibility =
            if (feedModelExtra.feedModel.isTitleEditable()) View.VISIBLE else View.GONE
    }
}
