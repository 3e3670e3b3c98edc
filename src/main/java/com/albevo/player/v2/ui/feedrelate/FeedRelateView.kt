package com.albevo.player.v2.ui.feedrelate

import feed.FeedPage

/**
 * The page of songs related by code: the loaded page, or a failure without its cause.
 */
interface FeedRelateView {

    fun onFeedsLoaded(page: FeedPage?)

    fun onError()
}
