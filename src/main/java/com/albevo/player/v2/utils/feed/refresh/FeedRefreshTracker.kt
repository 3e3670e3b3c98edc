package com.albevo.player.v2.utils.feed.refresh

import android.os.SystemClock

/**
 * Keeps the timing of feed refreshes started from the tabs: a top-tab click refreshes at most once
 * a second, and a bottom-tab click on a list older than [STALE_MS] counts as a pending refresh.
 */
object FeedRefreshTracker {

    private const val TOP_INTERVAL_MS = 1000L
    private const val STALE_MS = 10 * 60 * 1000L

    private var lastTopRefreshAt = 0L
    private var lastRefreshAt = 0L
    private var lastChannel: String? = null

    fun canRefreshTop(): Boolean {
        val now = SystemClock.elapsedRealtime()
        if (lastTopRefreshAt != 0L && now - lastTopRefreshAt < TOP_INTERVAL_MS) {
            return false
        }
        lastTopRefreshAt = now
        return true
    }

    fun checkPendingRefresh(): Boolean {
        return lastRefreshAt != 0L && SystemClock.elapsedRealtime() - lastRefreshAt > STALE_MS
    }

    fun markRefreshed(channelId: String?, pending: Boolean) {
        lastChannel = channelId
        lastRefreshAt = SystemClock.elapsedRealtime()
        if (pending) {
            lastTopRefreshAt = lastRefreshAt
        }
    }

    /** A load-more ends the top-click interval, so the next top-tab click refreshes at once. */
    fun resetRefreshFlag() {
        lastTopRefreshAt = 0L
    }
}
