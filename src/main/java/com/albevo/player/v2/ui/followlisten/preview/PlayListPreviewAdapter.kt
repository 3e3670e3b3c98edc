/*
 * Reuses the feed adapter for a preview list by passing its constructor arguments in the base
 * class's order (context, holder factory, player, track info) and giving item clicks an empty
 * handler.
 */
package com.albevo.player.v2.ui.followlisten.preview

import android.content.Context
import android.view.View
import com.albevo.player.manager.musicV2.RefreshIdHolder
import com.albevo.player.v2.third.track.TrackInfo
import com.albevo.player.v2.ui.modules.music.feedv2.adapter.FeedAdapterV2
import com.albevo.player.v2.ui.modules.music.feedv2.holder.FeedHolderFactory
import app.model.MultiValue

class PlayListPreviewAdapter(
    trackInfo: TrackInfo?,
    context: Context?,
    holderFactory: FeedHolderFactory?,
    player: RefreshIdHolder?,
) : FeedAdapterV2(
    context,
    holderFactory,
    player,
    trackInfo
) {
    /**
     * The empty body means this adapter does nothing of its own when an item is tapped.
     */
    override fun onItemClick(itemView: View?, multiValue: MultiValue?, position: Int) {
    }
}
