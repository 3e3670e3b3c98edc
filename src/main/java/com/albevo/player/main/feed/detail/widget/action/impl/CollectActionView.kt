/*
 * Implements a "collect" action button that only appears for some feed sources. Tapping it hands
 * the bound feed item and tracking data to CollectAction.
 */
package com.albevo.player.main.feed.detail.widget.action.impl

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.albevo.fm.R
import com.albevo.player.main.feed.detail.widget.action.base.BottomTextActionView
import com.albevo.player.v2.business.media.model.FeedItemWrapper
import com.albevo.player.v2.ui.modules.newdetail.action.CollectAction

class CollectActionView constructor(
    context: Context,
    attrs: AttributeSet? = null
) : BottomTextActionView(context, attrs) {

    override fun onClick() {
        // Taps before bindModel has supplied an item do nothing.
        feedModelExtra?.let {
            CollectAction().collect(this, it, trackBundle)
        }
    }

    override fun bindModel(feedModelExtra: FeedItemWrapper) {
        super.bindModel(feedModelExtra)
        val feedModel = feedModelExtra.feedModel
        // The button is shown only for source type "10" or restricted sources. For example,
        // sourceType "3" that is not restricted gives GONE. The caption is hidden along with the
        // button.
        val visibility =
            if (feedModel.sourceType != "10" && !feedModel.isRestrictedSource) View.GONE else View.VISIBLE
        this.visibility = visibility
        bottomText.visibility = visibility
        bottomText.text = context.getString(R.string.new_detail_function_collect)
        setText(R.string.icon_shoucang)
    }
}
