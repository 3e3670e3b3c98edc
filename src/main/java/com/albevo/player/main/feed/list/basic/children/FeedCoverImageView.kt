/*
 * Dims an expired feed entry: when bound to an expired model it becomes visible and drops every
 * sibling in its parent that is not a FeedCoverImageView to alpha 0.3; otherwise it hides and
 * restores them to 1. Draft models are checked first and always clear the mask. setType picks the
 * height from four dp sizes, which getLayoutParams2 also uses when it pins the view full width to
 * the parent's top-start. setStyle switches between two background colors.
 */
package com.albevo.player.main.feed.list.basic.children

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.color.dpToPxInt
import com.albevo.player.main.feed.list.basic.base.LayoutFeedModelBinder
import com.albevo.player.main.feed.list.basic.base.StyleAware
import com.albevo.player.v2.business.media.model.FeedItemWrapper

/**
 * 覆盖在整个条目上的遮罩，显示时其余子视图变暗
 */
class FeedCoverImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatImageView(context, attrs), LayoutFeedModelBinder, StyleAware {
    init {
        setBackgroundColor(-657931)
    }

    /**
     * Starts at the type-0 height, so getLayoutParams2 called before any setType still gives 72
     * dp.
     */
    private var size = dpToPxInt(72f)
    override fun setType(type: Int) {
        size = when (type) {
            0 -> dpToPxInt(72f)
            1 -> dpToPxInt(76f)
            2 -> dpToPxInt(78f)
            3 -> dpToPxInt(82f)
            else -> {
                size
            }
        }
        // Changes the attached params in place, so the view must already have layout params when
        // setType runs.
        layoutParams.height = size
    }

    /**
     * Height comes from size, so calling this after setType gives that type's height; only top and
     * start are constrained.
     */
    override fun getLayoutParams2(): ConstraintLayout.LayoutParams {
        return ConstraintLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            size
        ).also {
            it.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            it.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
        }
    }

    override fun bindFeedModel(feedModelExtra: FeedItemWrapper) {
        // Drafts return early without the mask, after resetting sibling alpha to 1.
        if (feedModelExtra.feedModel.isDraftBox) {
            visibility = View.GONE
            val draftParent = parent
            if (draftParent is ViewGroup) {
                for (i in 0 until draftParent.childCount) {
                    val child = draftParent.getChildAt(i)
                    // The mask skips itself so only its siblings are touched.
                    if (child !is FeedCoverImageView) {
                        child?.alpha = 1.0f
                    }
                }
            }
            return
        }
        // One flag drives both the mask's visibility and the alpha given to its siblings.
        val isExpire = feedModelExtra.feedModel.isExpire
        if (isExpire) {
            visibility = View.VISIBLE
        } else {
            visibility = View.GONE
        }
        val parent = parent
        if (parent is ViewGroup) {
            for (i in 0..parent.childCount) {
                val it = parent.getChildAt(i)
                // Any view of this class, including this one, keeps its alpha; every other child
                // gets 0.3 when expired or 1.0 when not.
                if (it !is FeedCoverImageView) {
                    it?.alpha = if (isExpire) {
                        0.3f
                    } else {
                        1.0f
                    }
                }
            }
        }
    }

    /**
     * Style 1 selects the alternate background; any other value restores the init color, so the
     * init value and this else branch must stay equal.
     */
    override fun setStyle(style: Int) {
        setBackgroundColor(
            if (style == 1) {
                520093696
            } else {
                -657931
            }
        )
    }
}
