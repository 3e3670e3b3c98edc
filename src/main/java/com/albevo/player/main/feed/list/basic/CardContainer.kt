package com.albevo.player.main.feed.list.basic

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.albevo.player.main.feed.list.basic.base.ClickBindable
import com.albevo.player.main.feed.list.basic.base.FeedItemMarker
import com.albevo.player.main.feed.list.basic.base.FeedModelAware
import com.albevo.player.main.feed.list.basic.base.FeedModelListener
import com.albevo.player.main.feed.list.basic.base.LayoutFeedModelBinder
import com.albevo.player.main.feed.list.basic.base.PlayingListener
import com.albevo.player.main.feed.list.basic.base.VisibilityAware
import com.albevo.player.v2.business.media.model.FeedItemWrapper

/**
 * The ConstraintLayout a feed card is assembled in: ViewIdRegistry attaches the child views, and
 * the container hands the bound item and state changes on to every child that takes them.
 */
open class CardContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    fun bindFeedModel(feedModelExtra: FeedItemWrapper) {
        for (i in 0 until childCount) {
            (getChildAt(i) as? LayoutFeedModelBinder)?.bindFeedModel(feedModelExtra)
            (getChildAt(i) as? FeedModelAware)?.updateFeedModel(feedModelExtra)
        }
    }

    fun onFeedModelExtra(feedModelExtra: FeedItemWrapper) {
        for (i in 0 until childCount) {
            (getChildAt(i) as? FeedModelListener)?.onFeedModelExtra(feedModelExtra)
        }
    }

    fun onPlayingChanged(playing: Boolean) {
        for (i in 0 until childCount) {
            (getChildAt(i) as? PlayingListener)?.onPlayingChanged(playing)
        }
    }

    fun setVisibleState(show: Boolean) {
        for (i in 0 until childCount) {
            (getChildAt(i) as? VisibilityAware)?.updateVisibility(show)
        }
    }


    /** Clickable children take the dispatch themselves; the marked buttons (more, rename, delete) send their taps to it. */
    fun setClickDispatch(dispatch: ClickBindable.ClickDispatch2) {
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            (child as? ClickBindable)?.setClickDispatch(dispatch)
            if (child is FeedItemMarker) {
                child.setOnClickListener { dispatch.onClick(it) }
            }
        }
    }
}
