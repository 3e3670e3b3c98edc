package com.albevo.player.v2.ui.modules.music.feedv2.holder.grouping

import android.content.Context
import android.graphics.Color
import app.util4.ScreenUtils
import com.albevo.player.v2.business.media.model.FeedItemWrapper
import com.albevo.player.v2.third.track.TrackInfo
import com.albevo.player.v2.ui.modules.music.holderv2.SimpleFeedHolder
import com.albevo.player.v2.ui.modules.music.holderv2.SimplyFeedHolder
import com.lanrenex.toolkits.android.shape.ShapeBuilder

/**
 * A song card of the grouped reco style (view type 36): the simple song card on a background
 * whose colour follows the group (A, B or C) and whose rounded corners follow the card's place in
 * it (top, center, bottom or alone), as FeedGroupingHelper assigned them.
 */
open class GroupingHolder(card: SimpleFeedHolder) : SimplyFeedHolder(card) {

    constructor(context: Context) : this(SimpleFeedHolder(context))

    fun bindTrackInfo(trackInfo: TrackInfo?) {
        setTrackBundle(trackInfo)
    }

    fun refreshLike() {
        refreshDownloadState()
    }

    override fun bindData(feedModelExtra: FeedItemWrapper) {
        super.bindData(feedModelExtra)
        val extra = feedModelExtra.extra
        val radius = ScreenUtils.dpToPx(12f).toFloat()
        val top = when (extra?.groupingGravity) {
            FeedGroupingHelper.GroupPosition.TOP, FeedGroupingHelper.GroupPosition.SINGLE -> radius
            else -> 0f
        }
        val bottom = when (extra?.groupingGravity) {
            FeedGroupingHelper.GroupPosition.BOTTOM, FeedGroupingHelper.GroupPosition.SINGLE -> radius
            else -> 0f
        }
        val color = when (extra?.groupingType) {
            FeedGroupingHelper.BackgroundType.B -> Color.parseColor("#F7F8FA")
            FeedGroupingHelper.BackgroundType.C -> Color.parseColor("#FFF7F5")
            else -> Color.WHITE
        }
        itemView.background = ShapeBuilder.Builder(0)
            .solidColor(color)
            .corners(top, top, bottom, bottom)
            .build()
    }
}
