package com.albevo.player.v2.utils.feed.refresh

import com.albevo.fm.R
import com.albevo.player.services.base.AppContext2
import com.albevo.player.v2.third.track.TrackHelper
import feed.header.FeedRefreshHeader

/**
 * Reports the result of a pull-down refresh: how many new items it brought, and whether the
 * refresh header was on screen when it finished.
 */
object FeedRefreshReporter {

    fun reportRefresh(channelId: String?, header: FeedRefreshHeader?, count: Int) {
        val context = AppContext2.getAppContext()
        val params = HashMap<String, Any>()
        params["page_title"] = context.getString(R.string.track_home_page_title)
        params["channel"] = channelId ?: ""
        params["remarks"] = count.coerceAtLeast(0).toString()
        params["header_shown"] = header != null && header.isShown
        TrackHelper.trackElementWithParams(context.getString(R.string.track_element_feed_refresh), params)
    }
}
