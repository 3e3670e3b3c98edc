/*
 * Places a DetailActionLayout in a ConstraintLayout parent and forwards like, download,
 * player-status and feed-model updates to it. attachTrackBundle must run first, with a
 * ConstraintLayout parent; otherwise actionLayout stays unassigned and every other method throws.
 */
package com.albevo.player.main.feed.detail.widget.action

import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import app.feedmodel.RalmeDexListener2
import com.albevo.player.main.feed.detail.widget.action.DetailActionLayout as ActionLayout
import com.albevo.player.main.feed.detail.widget.action.base.DownloadStateListener
import com.albevo.player.main.feed.detail.widget.action.base.LikeStateListener
import com.albevo.player.main.feed.detail.widget.action.base.PlayerStatusListener
import com.albevo.player.v2.business.media.model.FeedItemWrapper
import com.albevo.player.v2.third.track.TrackInfo
import media.player.PlayerEvent

class FeedActionController : RalmeDexListener2, LikeStateListener, DownloadStateListener,
    PlayerStatusListener {

    private lateinit var actionLayout: ActionLayout

    override fun attachTrackBundle(fragment: Fragment, parent: ViewGroup, trackBundle: TrackInfo) {
        // Other parent types are skipped silently, which leaves actionLayout uninitialized.
        if (parent is ConstraintLayout) {
            // Creates the layout, gives it the track bundle, then stores it and adds it to fill
            // the parent.
            ActionLayout(parent.context).let {
                it.setTrackBundle(trackBundle)
                it
            }.apply {
                actionLayout = this
                parent.addView(this, ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            }
        }
    }

    /**
     * This and the setters below just pass the call to the layout.
     */
    override fun onPlayerStatusChanged(status: PlayerEvent) {
        actionLayout.onPlayerStatusChanged(status)
    }

    override fun setDownloaded(downloaded: Boolean) {
        actionLayout.setDownloaded(downloaded)
    }

    override fun setLiked(liked: Boolean) {
        actionLayout.setLiked(liked)
    }

    override fun bindFeedModel(feedModelExtra: FeedItemWrapper) {
        actionLayout.setFeedModel(feedModelExtra)
    }

}
