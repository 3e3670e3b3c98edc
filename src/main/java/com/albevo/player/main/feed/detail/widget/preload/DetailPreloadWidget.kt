package com.albevo.player.main.feed.detail.widget.preload

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.albevo.player.kyplayer.PlayerFacade
import com.albevo.player.manager.musicV2.PlayListManager
import com.albevo.player.v2.business.media.model.FeedItemWrapper
import com.albevo.player.v2.third.track.TrackInfo
import com.bumptech.glide.Glide
import media.player.PlayerEvent
import media.player.PlayerListener

/**
 * Warms the image cache of the feed detail page: whenever a track starts, the covers of the next
 * queued feeds are fetched so swiping to them shows the cover at once. Stops with the page's view.
 */
class DetailPreloadWidget {

    fun attach(fragment: Fragment, parent: ViewGroup, trackBundle: TrackInfo) {
        val listener = object : PlayerListener {
            override fun onPlayerEvent(playerEvent: PlayerEvent?, message: String?, args: Bundle?) {
                if (playerEvent == PlayerEvent.PENDING || playerEvent == PlayerEvent.VIDEO_PENDING) {
                    preloadNext(parent)
                }
            }

            override fun onPlayerMessage(message: String?) {}

            override fun getName(): String = "DetailPreloadWidget"
        }
        parent.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                PlayerFacade.getInstance().addListener(listener)
                preloadNext(parent)
            }

            override fun onViewDetachedFromWindow(v: View) {
                PlayerFacade.getInstance().removeListener(listener)
            }
        })
    }

    private fun preloadNext(parent: View) {
        val queue = PlayListManager.getInstance().getFirstItem() ?: return
        val list = queue.playList ?: return
        for (index in queue.playIndex + 1..minOf(queue.playIndex + PRELOAD_COUNT, list.size - 1)) {
            val feed = list[index].source as? FeedItemWrapper ?: continue
            Glide.with(parent.context.applicationContext).load(feed.feedModel.feedCover).preload()
        }
    }

    companion object {
        private const val PRELOAD_COUNT = 2
    }
}
