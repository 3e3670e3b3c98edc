/*
 * Shows the model's description on one ellipsized line and keeps its end edge tied to whichever
 * sibling currently sits on its right. getLayoutParams2 places it after the label and before
 * BasicDownload, below the title, with its bottom aligned to the cover. onShowChanged swaps the
 * end anchor between BaseLikeGuide and BasicDownload, while updateVisibility and setLiked move it
 * to HatesShare or HatesLike while the hate controls are shown. updateVisibility reads the liked
 * state from the stored model, so bindFeedModel has to run first for that choice to be correct.
 */
package com.albevo.player.main.feed.list.basic.children

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.albevo.fm.R
import app.color.dpToPxInt
import com.albevo.player.main.feed.list.basic.ViewIdRegistry
import com.albevo.player.main.feed.list.basic.base.LayoutFeedModelBinder
import com.albevo.player.main.feed.list.basic.base.LikeAware
import com.albevo.player.main.feed.list.basic.base.ShowListener
import com.albevo.player.main.feed.list.basic.base.VisibilityAware
import com.albevo.player.share.ShareConfig
import com.albevo.player.v2.business.media.model.FeedItemWrapper
import com.albevo.player.v2.utils.ColorUtils2

/**
 * 显示描述
 */
class FeedDescriptionTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatTextView(context, attrs), LayoutFeedModelBinder, VisibilityAware, ShowListener, LikeAware {
    init {
        setTextSize(12f)
        setLines(1)
        ellipsize = TextUtils.TruncateAt.END
        setTextColor(ColorUtils2.getColorById(R.color.ky_color_FFA6A6A6))
        includeFontPadding = false
    }

    override fun getLayoutParams2(): ConstraintLayout.LayoutParams {
        return ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ).also {
            it.bottomToBottom = ViewIdRegistry.idForClass(BasicCover::class.java)
            it.topToBottom = ViewIdRegistry.idForClass(BasicTitle::class.java)
            it.startToEnd = ViewIdRegistry.idForClass(FeedLabelTextView::class.java)
            it.endToStart = ViewIdRegistry.idForClass(BasicDownload::class.java)
            it.marginEnd = dpToPxInt(15f)
        }
    }

    /**
     * Sizes are in sp and grow with type; unknown types fall back to 12 sp, the same as type 0.
     */
    override fun setType(type: Int) {
        when (type) {
            0 -> setTextSize(12f)
            1 -> setTextSize(14f)
            2 -> setTextSize(15f)
            3 -> setTextSize(16f)
            else -> setTextSize(12f)
        }
    }

    /**
     * Kept only so updateVisibility can read isLiked; before the first bind it is null, and the
     * HatesLike anchor is used.
     */
    private var feedModelExtra: FeedItemWrapper? = null

    override fun bindFeedModel(feedModelExtra: FeedItemWrapper) {
        this.feedModelExtra = feedModelExtra
        text = feedModelExtra.feedModel.description
    }

    override fun onShowChanged(show: Boolean) {
        // The cast assumes the view sits in a ConstraintLayout; other params would throw
        // ClassCastException.
        val newLp = layoutParams as ConstraintLayout.LayoutParams
        val dstId = if (show) {
            BaseLikeGuide::class.java
        } else {
            BasicDownload::class.java
        }
        newLp.endToStart = ViewIdRegistry.idForClass(dstId)
        // Reassigning the params through the setter requests a new layout, so the changed anchor
        // takes effect.
        layoutParams = newLp
    }

    /**
     * Acts only when sharing is enabled and updateVisibility last showed the hate controls; a
     * liked item anchors to HatesShare, otherwise to HatesLike.
     */
    override fun setLiked(liked: Boolean) {
        if (ShareConfig.isShareEnabled()) {
            if (isHateShow) {
                with(ViewIdRegistry) {
                    val lp = layoutParamsOf()
                    lp.endToStart = if (liked) {
                        idForClass(HatesShare::class.java)
                    } else {
                        idForClass(HatesLike::class.java)
                    }
                    layoutParams = lp
                }
            }
        }
    }

    private var isHateShow = false
    /**
     * Captured on the first updateVisibility call and restored every time the hate controls are
     * hidden.
     */
    private var originEndToStart: Int? = null
    override fun updateVisibility(show: Boolean) {
        isHateShow = show
        with(ViewIdRegistry) {
            val lp = layoutParamsOf()
            if (originEndToStart == null) {
                originEndToStart = lp.endToStart
            }
            lp.endToStart = if (show) {
                // Matches setLiked's choice: a liked item with sharing enabled ends at HatesShare,
                // and every other case ends at HatesLike.
                if (feedModelExtra?.feedModel?.isLiked == true && ShareConfig.isShareEnabled()) {
                    idForClass(HatesShare::class.java)
                } else {
                    idForClass(HatesLike::class.java)
                }
            } else {
                originEndToStart ?: -1
            }
            layoutParams = lp
        }
        // The text is dimmed to half opacity while the hate controls are shown.
        alpha = if (show) {
            0.5f
        } else {
            1f
        }
    }
}
