/*
 * Card child built on LikeGuideBase that sizes its texts by card type, mirrors the like state and
 * forwards clicks to a ClickDispatch2 supplied by the card. bindFeedModel stores the wrapper that
 * the expiry check and onGuideClick later read. setClickDispatch must run before the first click,
 * because dispatch is lateinit. During playback the view hides itself and reports this to its
 * CardContainer parent.
 */
package com.albevo.player.main.feed.list.basic.children

import android.content.Context
import android.util.AttributeSet
import android.util.Pair
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.albevo.player.main.feed.list.basic.CardContainer
import com.albevo.player.main.feed.list.basic.base.ClickBindable
import com.albevo.player.main.feed.list.basic.base.LayoutFeedModelBinder
import com.albevo.player.main.feed.list.basic.base.LikeAware
import com.albevo.player.main.feed.list.basic.base.PlayingListener
import com.albevo.player.main.feed.list.view.LikeGuideBase
import com.albevo.player.v2.business.media.model.FeedItemWrapper
import com.lanrenex.base.livemirror.LiveMirror
import app.color.dpToPx

class BaseLikeGuide @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LikeGuideBase(context, attrs), LayoutFeedModelBinder,
    ClickBindable, LikeAware, PlayingListener {

    private lateinit var dispatch: ClickBindable.ClickDispatch2

    /**
     * Types 0 to 3 map to 16, 22, 24 and 26. Any other type keeps the current value, which is
     * dpToPx(16f) before the first mapped call. For example, type 2 sets both texts to 24f.
     */
    override fun setType(type: Int) {
        textSize = when (type) {
            0 -> 16f
            1 -> 22f
            2 -> 24f
            3 -> 26f
            else -> textSize
        }
        setLikeTextSize(textSize)
        setDisLikeTextSize(textSize)
    }

    override fun getLayoutParams2(): ConstraintLayout.LayoutParams {
            val containerLayoutParams = ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // Pinning both top and bottom to the parent centres the view vertically.
            containerLayoutParams.topToTop = ConstraintSet.PARENT_ID
            containerLayoutParams.bottomToBottom = ConstraintSet.PARENT_ID
            containerLayoutParams.endToEnd = ConstraintSet.PARENT_ID
            return containerLayoutParams
        }

    override fun onGuideClick(view: View) {
        // Nothing is sent until a model is bound.
        feedModelExtra?.let {
            LiveMirror.instance().send("hate_action", Pair("喜欢引导详情", it))
        }
    }

    private var feedModelExtra: FeedItemWrapper? = null
    private var textSize: Float = dpToPx(16f)

    override fun bindFeedModel(feedModelExtra: FeedItemWrapper) {
        this.feedModelExtra = feedModelExtra
        setLike(feedModelExtra.feedModel.isLiked)
    }

    override fun onPlayingChanged(playing: Boolean) {
        // The parent gets the inverse of playing; the as? cast skips this when the parent is not a
        // CardContainer.
        visibility = if (playing) {
            View.GONE
        } else {
            View.VISIBLE
        }
        (parent as? CardContainer)?.setVisibleState(!playing)
    }

    override fun bindView(view: View) {

        // Only an expired model blocks the click; with no model bound, the click is still
        // forwarded.
        feedModelExtra?.feedModel?.let {
            if (it.isExpire) return
        }

        dispatch.onClick(view)
    }


    override fun setLiked(liked: Boolean) {
        setLike(liked)
    }

    /**
     * The liked flag is ignored.
     */
    override fun onItemClick(view: View, liked: Boolean) {
        bindView(view)
    }

    override fun setClickDispatch(clickDispatch: ClickBindable.ClickDispatch2) {
        dispatch = clickDispatch
    }

}
