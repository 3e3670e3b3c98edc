package com.albevo.player.v2.utils.feed.filter

import app.model.MultiValue
import com.albevo.player.v2.business.media.model.FeedFilterConfigModel

/** The filter card of a feed: the options it shows and the feed position it was put at. */
class FilterModel(val filterList: List<FeedFilterConfigModel.FilterItem>) : MultiValue {
    var position: Int = 0
}
