package com.albevo.player.main.svideo.helper

import com.albevo.player.manager.musicV2.PlayListController
import com.albevo.player.v2.business.media.model.FeedItemWrapper
import util.StringUtils

/**
 * Checks made by the short-video players after their asynchronous preparation.
 */
object SVideoHelper {

    /**
     * True while the current queue is still the one of refreshId and its current item is this
     * video; a player prepared for an item the user has already left does not start.
     */
    @JvmStatic
    fun shouldPlay(feed: FeedItemWrapper?, refreshId: String?): Boolean {
        val queue = PlayListController.getInstance().currentPlayList ?: return false
        if (feed == null || !StringUtils.equals(queue.refreshId, refreshId)) {
            return false
        }
        return queue.currentModel?.source === feed
    }
}
