/*
 * Keeps one SvideoFeedListener and one channel name for each refreshId, so feed events can be sent
 * to every listener on a channel. register replaces any earlier entry for the same refreshId, and
 * unregister removes both map entries together.
 */
package com.albevo.player.main.svideo.helper

import com.albevo.player.v2.business.media.model.FeedItemWrapper

object TrackEventRegistry {

    private val eventMap = mutableMapOf<String, SvideoFeedListener>()
    private val channelMap = mutableMapOf<String, String>()

    fun register(refreshId: String?, channel: String?, iEvent: SvideoFeedListener) {
        // A null or empty refreshId or channel is ignored and leaves existing registrations
        // untouched.
        if (refreshId.isNullOrEmpty() || channel.isNullOrEmpty()) {
            return
        }
        if (eventMap.containsKey(refreshId)) {
            unregister(refreshId)
        }
        eventMap[refreshId] = iEvent
        channelMap[refreshId] = channel
    }

    fun getEvent(refreshId: String?): SvideoFeedListener? {
        if (refreshId.isNullOrEmpty()) {
            return null
        }
        if (eventMap.containsKey(refreshId)) {
            return eventMap[refreshId]
        }
        return null
    }

    fun notifyChannel(feedModelExtra: FeedItemWrapper, channel: String, isRequest: Boolean) {
        // Several refreshIds can share one channel, and each match is called. For example, ids "a"
        // and "b" on channel "x" both receive onFeedRequest.
        channelMap.keys.forEach {
            if (channelMap[it] == channel) {
                getEvent(it)?.onFeedRequest(feedModelExtra, isRequest)
            }
        }
    }

    fun unregister(refreshId: String?) {
        if (refreshId.isNullOrEmpty()) {
            return
        }
        eventMap.remove(refreshId)
        channelMap.remove(refreshId)
    }

    fun stopAll() {
        // Listeners are notified but stay registered.
        eventMap.keys.forEach {
            getEvent(it)?.onLoadComplete()
        }
    }
}
