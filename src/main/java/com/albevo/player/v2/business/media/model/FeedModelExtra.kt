package com.albevo.player.v2.business.media.model

/** The name some feed code uses for a feed slot's source, [FeedItemWrapper]. */
typealias FeedModelExtra = FeedItemWrapper
