/*
 * A bold icon-font text view acts as the card's square "more" button. iconSize holds its side
 * length in pixels, which both getLayoutParams2 and setType use. The view sits to the left of the
 * edit-title view and hides itself for draft-box items.
 */
package app.feed.widget

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.albevo.fm.R
import com.albevo.player.main.feed.list.basic.ViewIdRegistry
import com.albevo.player.main.feed.list.basic.base.FeedItemMarker
import com.albevo.player.main.feed.list.basic.base.LayoutFeedModelBinder
import com.albevo.player.main.feed.list.basic.children.EditFeedTitleView
import com.albevo.player.v2.business.media.model.FeedItemWrapper
import com.albevo.player.v2.utils.ColorUtils2
import com.lanrenex.toolkits.android.shape.ShapeBuilder
import app.color.dpToPxInt
import app.color.loadFont

class FeedIconView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs), LayoutFeedModelBinder, FeedItemMarker {
    /**
     * This is the side length in pixels, made of the glyph box plus 12dp of padding.
     */
    private var iconSize = 0

    init {
        textSize = 16f
        setTextColor(ColorUtils2.getColorById(R.color.ky_color_FFA6A6A6))
        gravity = Gravity.CENTER
        typeface = loadFont(R.font.ky_iconfont, Typeface.defaultFromStyle(Typeface.BOLD))

        background = ShapeBuilder.Builder(1)
            .setSolidColor(ColorUtils2.getColorById(R.color.ky_color_FFF7F8FA))
            .setCorners(dpToPxInt(6f), 0, 0, 0)
            .build()

        setText(R.string.icon_a_36_4_more_big)
        // For example, 32dp plus 12dp gives a 44dp square, the same as type 0.
        iconSize = dpToPxInt(32f) + dpToPxInt(12f)
    }

    // Resizes the icon and its text for the given size type.
    override fun setType(type: Int) {
        // A type outside 0 to 3 leaves the text size and iconSize unchanged, but the width and
        // height are still written below.
        when (type) {
            0 -> {
                setTextSize(16f)
                iconSize = dpToPxInt(32f) + dpToPxInt(12f)
            }
            1 -> {
                setTextSize(22f)
                iconSize = dpToPxInt(38f) + dpToPxInt(12f)
            }
            2 -> {
                setTextSize(24f)
                iconSize = dpToPxInt(40f) + dpToPxInt(12f)
            }
            3 -> {
                iconSize = dpToPxInt(42f) + dpToPxInt(12f)
                setTextSize(26f)
            }
        }
        // layoutParams must already be set, so setType may only be called after the view has its
        // params.
        layoutParams.width = iconSize
        layoutParams.height = iconSize
    }

    /**
     * The params are built from the current iconSize and center the icon vertically in the parent,
     * 9dp before EditFeedTitleView's start edge.
     */
    override fun getLayoutParams2(): ConstraintLayout.LayoutParams {
        return ConstraintLayout.LayoutParams(iconSize, iconSize).apply {
            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            endToStart = ViewIdRegistry.idForClass(EditFeedTitleView::class.java)
            marginEnd = dpToPxInt(9f)
        }
    }

    /**
     * Draft-box items hide the icon. Other items show it.
     */
    override fun bindFeedModel(feedModelExtra: FeedItemWrapper) {
        if (feedModelExtra.feedModel.isDraftBox) {
            visibility = View.GONE
            return
        }
        // Showing the icon again is needed because a reused view may have been hidden for an
        // earlier draft item.
        visibility = View.VISIBLE
    }

}
