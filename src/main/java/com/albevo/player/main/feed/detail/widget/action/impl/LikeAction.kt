/*
 * A like button whose icon and colour follow the liked flag, while its label shows the bound
 * item's like count. bindModel sets the starting state from the item's isLiked. onClick passes
 * this view, which implements LikeStateListener, to the holder action's toggleLike together with
 * the wrapper and trackBundle.
 */
package com.albevo.player.main.feed.detail.widget.action.impl

import android.content.Context
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import com.albevo.fm.R
import com.albevo.player.main.feed.detail.FeedDetailConfig
import com.albevo.player.main.feed.detail.widget.action.base.BottomTextActionView
import com.albevo.player.main.feed.detail.widget.action.base.LikeStateListener
import com.albevo.player.v2.business.media.model.FeedItemWrapper
import com.albevo.player.v2.ui.video.holder.action.LikeAction as LikeHolderAction
import util.StringUtils

class LikeAction : BottomTextActionView, LikeStateListener {
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs)

    override fun onClick() {
        feedModelExtra?.let { feedModel ->
            LikeHolderAction().toggleLike(this, feedModel, trackBundle)
        }
    }

    override fun setLiked(liked: Boolean) {
        val icon: Int
        val likeCount: String?
        if (liked) {
            setTextColor(ContextCompat.getColor(context, R.color.ky_color_FFFA3123))
            icon = R.string.icon_a_40_4_liked
        } else {
            setTextColor(ContextCompat.getColor(context, R.color.ky_color_FFFFFFFF))
            icon = if (FeedDetailConfig.isNewStyle()) {
                R.string.icon_dianzanbeifen
            } else {
                R.string.icon_a_40_4_like
            }
        }
        run {
            setText(icon)

            // The count comes from feedModelExtra, not from the liked argument, so it changes only
            // when the model's likeCount does.
            likeCount = feedModelExtra?.feedModel?.likeCount
            // This is a double negative: a null or empty count shows "0", and any other string is
            // shown unchanged.
            bottomText.text = if (!StringUtils.isNotEmpty(likeCount)) {
                "0"
            } else {
                likeCount
            }
        }
    }

    override fun bindModel(feedModelExtra: FeedItemWrapper) {
        super.bindModel(feedModelExtra)
        setLiked(feedModelExtra.feedModel.isLiked)
    }
}
