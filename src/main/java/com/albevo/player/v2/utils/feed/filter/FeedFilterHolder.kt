package com.albevo.player.v2.utils.feed.filter

import android.view.View
import com.albevo.player.v2.business.media.model.FeedFilterConfigModel
import com.albevo.player.v2.widget.feed.filter.FeedFilterSelectorView
import com.lanrenex.ui.widgets.recycler.multi.adapter.MultiTypeViewHolder

/** The inline filter card of the feed (view type 43): the filter options as rows of chips. */
class FeedFilterHolder(view: View) : MultiTypeViewHolder<FeedFilterConfigModel>(view) {

    override fun bindData(data: FeedFilterConfigModel) {
        (itemView as? FeedFilterSelectorView)?.bindConfig(data, false)
    }
}
