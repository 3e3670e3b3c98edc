/*
 * An icon button for a feed item, with an optional caption TextView placed under the cover.
 * refresh builds the caption and adds it to the parent ConstraintLayout. bindFeedModel then fills
 * in the caption text and sets the background alpha. updateFeedModel decides whether the button
 * may show, and onPlayingChanged shows the button and caption only while playing. setType and
 * setStyle resize and recolour both views, but they reach the caption only after refresh has
 * created it.
 */
package com.albevo.player.main.feed.list.basic.children

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.color.dpToPxInt
import app.color.loadFont
import com.albevo.fm.R
import com.albevo.player.main.feed.list.basic.ViewIdRegistry
import com.albevo.player.main.feed.list.basic.base.FeedItemMarker
import com.albevo.player.main.feed.list.basic.base.FeedModelAware
import com.albevo.player.main.feed.list.basic.base.LayoutFeedModelBinder
import com.albevo.player.main.feed.list.basic.base.PlayingListener
import com.albevo.player.main.feed.list.basic.base.Refreshable
import com.albevo.player.main.feed.list.basic.base.StyleAware
import com.albevo.player.v2.business.media.model.FeedItemWrapper
import com.albevo.player.v2.utils.ColorUtils2
import com.albevo.player.v2.utils.TextStyleUtils
import com.lanrenex.toolkits.android.shape.ShapeBuilder

class MoreFeedButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    var needSupportEditName: Boolean = false
) :
    AppCompatTextView(context, attrs), LayoutFeedModelBinder, FeedItemMarker, PlayingListener,
    FeedModelAware, StyleAware, Refreshable {
    /**
     * This is the side length in pixels used for both width and height. getLayoutParams2 reads it,
     * so a setType call made earlier carries the new size into fresh params. It defaults to 32dp,
     * the same as type 0.
     */
    private var size = dpToPxInt(32f)
    /**
     * This stays null until refresh runs. Every use is null-safe, so earlier calls affect only the
     * button.
     */
    private var bottomText: TextView? = null
    /**
     * Only updateFeedModel writes this flag, and only onPlayingChanged reads it.
     */
    private var showFootButton = false

    init {
        textSize = 16f
        setTextColor(ColorUtils2.getColorById(R.color.color_FFFF2B3D))
        gravity = Gravity.CENTER
        typeface = loadFont(R.font.ky_iconfont)
        background =
            ShapeBuilder.Builder(1)
                .j(ColorUtils2.getColorById(R.color.ky_color_FFF7F8FA))
                .a()
        setText(R.string.icon_a_36_4_more_big)
    }

    /**
     * Style 1 gives white text on a translucent fill. Any other value restores the colours set in
     * init.
     */
    override fun setStyle(style: Int) {
        if (style == 1) {
            setTextColor(ColorUtils2.getColorById(R.color.ky_color_FFFFFFFF))
            bottomText?.setTextColor(ColorUtils2.getColorById(R.color.ky_color_FFFFFFFF))
            background = ShapeBuilder.Builder(1)
                .j(0x2EF7F8FA)
                .a()
        } else {
            setTextColor(ColorUtils2.getColorById(R.color.color_FFFF2B3D))
            bottomText?.setTextColor(ColorUtils2.getColorById(R.color.color_FFFF2B3D))
            background =
                ShapeBuilder.Builder(1)
                    .j(ColorUtils2.getColorById(R.color.ky_color_FFF7F8FA))
                    .a()
        }
    }

    /**
     * Example: type 2 gives a 40dp square, a 24sp icon and a 13sp caption. An unlisted type keeps
     * the current values but still writes size into the existing layoutParams, so the view must
     * already have params.
     */
    override fun setType(type: Int) {
        when (type) {
            1 -> {
                size = dpToPxInt(38f)
                textSize = 22f
                bottomText?.textSize = 12f
            }
            2 -> {
                size = dpToPxInt(40f)
                textSize = 24f
                bottomText?.textSize = 13f
            }
            3 -> {
                size = dpToPxInt(42f)
                textSize = 26f
                bottomText?.textSize = 14f
            }
            0 -> {
                size = dpToPxInt(32f)
                textSize = 16f
                bottomText?.textSize = 10f
            }
        }
        layoutParams.width = size
        layoutParams.height = size
    }

    /**
     * Any one of the three sources is enough: isMoreEnabled, hasMoreMenu, or "more" in
     * footButtons. The change takes effect at the next onPlayingChanged.
     */
    override fun updateFeedModel(feedModelExtra: FeedItemWrapper) {
        showFootButton =
            feedModelExtra.feedModel.isMoreEnabled() || feedModelExtra.feedModel.hasMoreMenu() || feedModelExtra.feedModel.footButtons.contains("more")
    }

    /**
     * The top always aligns with BasicCover. With needSupportEditName the button sits left of
     * EditFeedTitleView; otherwise it sits at the parent's end.
     */
    override fun getLayoutParams2(): ConstraintLayout.LayoutParams {
        val layoutParams = ConstraintLayout.LayoutParams(size, size)
        layoutParams.topToTop = ViewIdRegistry.idForClass(BasicCover::class.java)
        if (needSupportEditName) {
            layoutParams.endToStart = ViewIdRegistry.idForClass(EditFeedTitleView::class.java)
        } else {
            layoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
        }

        layoutParams.marginEnd = dpToPxInt(15f)
        layoutParams.marginStart = dpToPxInt(6f)
        return layoutParams
    }

    /**
     * Each call builds a new caption and points bottomText at it. If the parent is not a
     * ConstraintLayout, the caption is built but never added to the layout.
     */
    override fun refresh() {
        // Label shown under the cover, centered on this button; clicking it acts like clicking the button
        bottomText = TextView(context).apply {
            textSize = 10f
            TextStyleUtils.setLightStroke(this)
            setTextColor(ColorUtils2.getColorById(R.color.color_FFFF2B3D))
            setOnClickListener {
                this@MoreFeedButton.performClick()
            }
            setPadding(0, dpToPxInt(4f), 0, 0)
            includeFontPadding = false
            layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                bottomToBottom = ViewIdRegistry.idForClass(BasicCover::class.java)
                // Pinning both start and end to this button centres the caption under it. This
                // needs the button's id to be set before refresh runs.
                startToStart = this@MoreFeedButton.id
                endToEnd = this@MoreFeedButton.id
            }
        }
        (parent as? ConstraintLayout)?.addView(bottomText)
    }

    override fun bindFeedModel(feedModelExtra: FeedItemWrapper) {
        // The last footButtonsV2 entry with key "more" sets the caption text. If there is no such
        // entry, or the list is null, the text stays as it was.
        bottomText?.apply {
            feedModelExtra.feedModel.footButtonsV2?.forEach {
                if (it.key == "more") {
                    text = it.name
                }
            }
        }
        // Background is dimmed when the overlay text is present
        background.alpha = if (feedModelExtra.feedModel.overlayText().isNullOrBlank()) 255 else 99
    }

    override fun onPlayingChanged(isPlaying: Boolean) {
        // The label copies the button's visibility so the two hide together. showFootButton stays
        // false until updateFeedModel runs, which keeps both hidden.
        visibility = if (isPlaying && showFootButton) View.VISIBLE else View.GONE
        bottomText?.visibility = visibility
    }
}
