/*
 * An icon-only button that opens the play control list and tracks the click along with the bound
 * item.
 */
package com.albevo.player.main.feed.detail.widget.action.impl

import android.content.Context
import android.util.AttributeSet
import com.albevo.fm.R
import com.albevo.player.main.feed.detail.widget.action.base.SimpleFeedAction
import com.albevo.player.v2.business.media.model.FeedItemWrapper
import com.albevo.player.v2.third.track.TrackHelper
import com.albevo.player.widget.history.PlayControlListFragment

class PlaylistAction : SimpleFeedAction {
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs)

    override fun onClick() {
        // A new list fragment is created on every click; tracking follows and passes
        // feedModelExtra as it is, which may be null when nothing is bound.
        PlayControlListFragment.newInstance(true).show(context)
        TrackHelper.trackFeedElement(context.getString(R.string.track_element_detail_style_play_song_list), "", trackBundle, feedModelExtra)
    }

    override fun bindModel(feedModelExtra: FeedItemWrapper) {
        super.bindModel(feedModelExtra)
        setText(R.string.icon_a_40_4_music_list)
    }
}
