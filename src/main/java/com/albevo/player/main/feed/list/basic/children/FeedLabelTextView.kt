/*
 * Shows the model's label as a small rounded tag just before the description, and hides it when
 * the label is null or empty. The text and background colors are parsed from model strings with
 * Color.parseColor, and each falls back to a fixed color when the string is missing or cannot be
 * parsed. The tag is centered vertically on the description and placed between BasicDuration and
 * the description; constrainedWidth keeps a long label within that span so it ellipsizes.
 * updateVisibility changes only its alpha.
 */
package com.albevo.player.main.feed.list.basic.children

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.albevo.fm.R
import app.color.dpToPxInt
import com.albevo.player.main.feed.list.basic.ViewIdRegistry
import com.albevo.player.main.feed.list.basic.base.LayoutFeedModelBinder
import com.albevo.player.main.feed.list.basic.base.VisibilityAware
import com.albevo.player.services.base.AppContext2
import com.albevo.player.v2.business.media.model.FeedItemWrapper
import com.albevo.player.v2.utils.TextStyleUtils
import com.albevo.player.v2.utils.ViewUtils2

/**
 * 显示特殊文本
 */
internal class FeedLabelTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatTextView(context, attrs), LayoutFeedModelBinder, VisibilityAware {

    init {
        setTextSize(10f)
        TextStyleUtils.setMediumStroke(this)
        // 4 dp of horizontal and 2 dp of vertical padding keep the text inside the tag background.
        setPadding(dpToPxInt(4f), dpToPxInt(2f), dpToPxInt(4f), dpToPxInt(2f))
        includeFontPadding = false
        ellipsize = TextUtils.TruncateAt.END
        setLines(1)
        ViewUtils2.setCornerRadius(this, 2f)
    }

    override fun getLayoutParams2(): ConstraintLayout.LayoutParams {
        return ConstraintLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
        ).also {
            // Constraining both top and bottom to the description centers the tag vertically on
            // that line.
            it.topToTop = ViewIdRegistry.idForClass(FeedDescriptionTextView::class.java)
            it.bottomToBottom = ViewIdRegistry.idForClass(FeedDescriptionTextView::class.java)
            it.startToEnd = ViewIdRegistry.idForClass(BasicDuration::class.java)
            // The label and description each constrain to the other's edge, which links the two in
            // a horizontal chain.
            it.endToStart = ViewIdRegistry.idForClass(FeedDescriptionTextView::class.java)
            it.constrainedWidth = true
            it.marginEnd = dpToPxInt(6f)
        }
    }

    /**
     * Each size is 2 sp below the description's size for the same type (10/12, 12/14, 13/15,
     * 14/16); unknown types fall back to 10 sp.
     */
    override fun setType(type: Int) {
        when (type) {
            0 -> setTextSize(10f)
            1 -> setTextSize(12f)
            2 -> setTextSize(13f)
            3 -> setTextSize(14f)
            else -> setTextSize(10f)
        }
    }

    override fun bindFeedModel(feedModelExtra: FeedItemWrapper) {
        val label = feedModelExtra.feedModel.label
        // A null or empty label hides the tag; the text is still assigned in both cases.
        visibility = if (label.isNullOrEmpty()) {
            View.GONE
        } else {
            View.VISIBLE
        }
        text = label

        val labelColor = feedModelExtra.feedModel.labelColor
        setTextColor(
            if (labelColor.isNullOrEmpty()) {
                AppContext2.getApp().resources.getColor(R.color.color_FFFF2B3D)
            } else {
                // Color.parseColor throws IllegalArgumentException for an unknown string such as
                // "#12345" (five hex digits), and the catch then uses the same fallback as the
                // empty case.
                try {
                    Color.parseColor(feedModelExtra.feedModel.labelColor)
                } catch (e: IllegalArgumentException) {
                    AppContext2.getApp().resources.getColor(R.color.color_FFFF2B3D)
                }
            }
        )

        val labelBgColor = feedModelExtra.feedModel.labelBgColor
        setBackgroundColor(
            if (labelBgColor.isNullOrEmpty()) {
                // The same fixed background is used when the string is missing or when it cannot
                // be parsed.
                536816445
            } else {
                try {
                    Color.parseColor(feedModelExtra.feedModel.labelBgColor)
                } catch (e: IllegalArgumentException) {
                    536816445
                }
            }
        )
    }

    override fun updateVisibility(show: Boolean) {
        // Only the opacity changes, to half while the hate controls are shown; unlike the
        // description, the anchors stay where they are.
        alpha = if (show) {
            0.5f
        } else {
            1.0f
        }
    }
}
