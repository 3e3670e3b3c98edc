/*
 * Fixed-size delete label for a card, drawn with an icon font on a rounded background and shown
 * only for draft-box items. Its layout params centre it vertically on BasicTitle through the
 * registry's id. This lines it up with the title without holding a reference to the title view.
 */
package com.albevo.player.main.feed.list.basic.children

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.albevo.fm.R
import com.albevo.player.main.feed.list.basic.ViewIdRegistry
import com.albevo.player.main.feed.list.basic.base.FeedItemMarker
import com.albevo.player.main.feed.list.basic.base.LayoutFeedModelBinder
import com.albevo.player.v2.business.media.model.FeedItemWrapper
import com.albevo.player.v2.utils.TextStyleUtils
import com.lanrenex.toolkits.android.shape.Shape
import app.color.dpToPx
import app.color.dpToPxInt
import app.color.getColorRes
import app.color.loadFont

class BasicDeleteButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs), FeedItemMarker,
    LayoutFeedModelBinder {
    init {

        textSize = 10f
        TextStyleUtils.setMediumStroke(this)
        setTextColor(getColorRes(R.color.color_FFFF2B3D))

        gravity = Gravity.CENTER

        typeface = R.font.ky_iconfont.loadFont()

        background = Shape.Builder(0)
            .solidColor(getColorRes(R.color.ky_color_FFF7F8FA))
            .cornerRadius(dpToPx(12f))
            .build()
        setText(R.string.delete)
    }

    override fun setType(type: Int) {
        // textSize is in sp. Types 1, 2 and 3 give 12sp, and every other type, including 0, gives
        // the 10sp set in init.
        textSize = if (type == 1 || type == 2 || type == 3) {
            12f
        } else {
            10f
        }
    }

    override fun getLayoutParams2(): ConstraintLayout.LayoutParams {
            // 44dp by 24dp. The constraints use BasicTitle's id from the registry rather than a
            // view reference, so these params can be built before the title view exists.
            val fixWH = dpToPxInt(44f)
            val layoutParams = ConstraintLayout.LayoutParams(fixWH, dpToPxInt(24f))

            layoutParams.bottomToBottom = ViewIdRegistry.idForClass(BasicTitle::class.java)
            layoutParams.topToTop = ViewIdRegistry.idForClass(BasicTitle::class.java)
            layoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            layoutParams.marginEnd = dpToPxInt(15f)

            return layoutParams
        }

    override fun bindFeedModel(feedModelExtra: FeedItemWrapper) {
        // Non-draft items use GONE rather than INVISIBLE, so the button takes no space in the
        // card.
        visibility = if (feedModelExtra.feedModel.isDraftBox) {
            VISIBLE
        } else {
            GONE
        }
    }

}
