/*
 * Compares the adapter's channel first with the literal "fav", then with the liked-page title
 * resolved from the fragment's string resources, and returns at the first match.
 */
package feed.ui

import com.albevo.fm.R
import com.albevo.player.v2.ui.modules.music.feedv2.AbstractFeedFragment
import com.albevo.player.v2.ui.modules.music.feedv2.adapter.FeedAdapterV2
import util.StringUtils

object FeedLikeTracker {

    fun trackLikedPage(
        feedFragment: AbstractFeedFragment,
        feedAdapterV2: FeedAdapterV2
    ) {
        if (StringUtils.equals(feedAdapterV2.channel, "fav")) {
            return
        }
        if (StringUtils.equals(
                feedAdapterV2.channel,
                feedFragment.getString(R.string.track_profile_liked_page_title)
            )
        ) {
            return
        }
    }
}
