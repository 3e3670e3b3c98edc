/*
 * A feed-detail action button that asks PlayListController for the previous item and posts its
 * position through LiveMirror on "click_play_control_list_item". The icon is set each time a model
 * is bound, and the text size is fixed at construction.
 */
package com.albevo.player.main.feed.detail.widget.action.impl

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import androidx.core.util.Pair
import com.albevo.fm.R
import com.albevo.player.main.feed.detail.widget.action.base.SimpleFeedAction
import com.albevo.player.manager.musicV2.PlayListController
import com.albevo.player.v2.business.media.model.FeedItemWrapper
import com.albevo.player.v2.third.track.TrackHelper
import com.lanrenex.base.livemirror.LiveMirror

class PreviousTrackButton(context: Context, attrs: AttributeSet? = null) : SimpleFeedAction(context, attrs) {

    init {
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 26f)
    }

    override fun bindModel(feedModelExtra: FeedItemWrapper) {
        super.bindModel(feedModelExtra)
        setText(R.string.icon_a_36_6_shangyishou)
    }

    override fun onClick() {
        // The pair's first element is the list position; a null pair or a negative position posts
        // nothing.
        val itemPair: Pair<*, *>? =
            PlayListController.getInstance().findPreviousPlayItem()
        if (itemPair != null) {
            val position = itemPair.first as Int
            if (position >= 0) {
                LiveMirror.getInstance().post("click_play_control_list_item", position)
            }
        }
        // The tracking event is sent on every click, even when nothing was posted.
        TrackHelper.trackFeedBundleElementClick(
            context.getString(R.string.track_element_detail_style_play_pre),
            "",
            getTrackBundle(), getFeedModelExtra()
        )
    }
}
