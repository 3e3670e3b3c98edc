package com.albevo.player.v2.utils.feed.filter

import com.albevo.player.v2.business.media.model.FeedFilterConfigModel

/** Payload of "feedFilterConfigUpdated": the filter config after the user changed the selection. */
class FeedFilterUpdate(val config: FeedFilterConfigModel?)
