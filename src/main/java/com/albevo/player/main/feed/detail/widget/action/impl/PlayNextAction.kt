/*
 * An icon-only button that skips to the next playlist item by posting its index as a LiveMirror
 * event, then tracks the click.
 */
package com.albevo.player.main.feed.detail.widget.action.impl

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import com.albevo.fm.R
import com.albevo.player.main.feed.detail.widget.action.base.SimpleFeedAction
import com.albevo.player.manager.musicV2.PlayListController
import com.albevo.player.v2.business.media.model.FeedItemWrapper
import com.albevo.player.v2.third.track.TrackHelper
import com.lanrenex.base.livemirror.LiveMirror

class PlayNextAction : SimpleFeedAction {
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs)

    override fun onClick() {
        val nextPlayItemForNetwork = PlayListController.getInstance().getNextPlayItemForNetwork()
        // The pair's first value is cast to Int and used as an index; a null pair or a negative
        // index posts nothing, but the tracking below still runs.
        if (nextPlayItemForNetwork != null && nextPlayItemForNetwork.first as Int >= 0) {
            LiveMirror.get().post("click_play_control_list_item", nextPlayItemForNetwork.first)
        }
        TrackHelper.trackFeedElement(context.getString(R.string.track_element_detail_style_play_next), "", trackBundle, feedModelExtra)
    }

    override fun bindModel(feedModelExtra: FeedItemWrapper) {
        super.bindModel(feedModelExtra)
        setText(R.string.icon_a_36_6_xiayishou)
    }

    init {
        // This init block runs after the superclass constructor, so the 26 dp size is applied over
        // whatever that constructor set.
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 26F)
    }
}
