/*
 * A dislike button that is shown only for restricted-source items, which DownloadAction hides for
 * that reason, and that reports the dislike through LiveMirror on click.
 */
package com.albevo.player.main.feed.detail.widget.action.impl

import android.content.Context
import android.util.AttributeSet
import android.util.Pair
import android.view.View
import com.albevo.fm.R
import com.albevo.player.main.feed.detail.widget.action.base.BottomTextActionView
import com.albevo.player.v2.business.media.model.FeedItemWrapper
import com.lanrenex.base.livemirror.LiveMirror

/**
 * @Description 不喜欢
 */
class HateAction : BottomTextActionView {
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs)

    override fun onClick() {
        feedModelExtra?.let { feedModel ->
            if (!trackBundle.channel.isNullOrEmpty()) {
                // Nothing is posted without a channel; otherwise the "hate_action" event carries
                // the channel paired with the whole wrapper, not just the inner model.
                LiveMirror.get().post("hate_action", Pair(trackBundle.channel, feedModel))
            }
        }
    }

    override fun bindModel(feedModelExtra: FeedItemWrapper) {
        super.bindModel(feedModelExtra)
        val feedModel = feedModelExtra.feedModel
        // The label and icon are fixed; only visibility depends on the item.
        val visibility = if (feedModel.isRestrictedSource) View.VISIBLE else View.GONE
        this.visibility = visibility
        bottomText.visibility = visibility
        bottomText.text = context.getString(R.string.feed_hate_card_hate)

        setText(R.string.icon_buxihuan)
    }
}
