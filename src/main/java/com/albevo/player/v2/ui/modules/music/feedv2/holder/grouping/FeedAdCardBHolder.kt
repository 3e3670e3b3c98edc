package com.albevo.player.v2.ui.modules.music.feedv2.holder.grouping

import android.view.View
import com.albevo.player.v2.utils.feed.FeedHelper

/** The second style of the grouping feed's ad card (view type 39): bound like the first, in its own layout. */
class FeedAdCardBHolder(view: View, feedHelper: FeedHelper) : FeedAdCardAHolder(view, feedHelper)
