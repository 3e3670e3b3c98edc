/*
 * Draws a feed item's cover as a circle through GlideImageHelper, showing the default feed cover
 * drawable as the placeholder.
 */
package app.feed.widget

import android.content.Context
import com.albevo.fm.R
import com.albevo.player.main.feed.list.basic.children.BasicCover
import com.albevo.player.v2.business.media.model.FeedItemWrapper
import com.albevo.player.v2.utils.glide.GlideImageHelper

internal class FeedCoverView(context: Context): BasicCover(context){

    override fun bindCover(feedModelExtra: FeedItemWrapper) {
        GlideImageHelper.loadCircleWithPlaceholder(
            this,
            feedModelExtra.feedModel.feedCover,
            R.drawable.ic_feed_item_default_cover
        )
    }
}
