package com.albevo.player.v2.utils.feed.filter

import android.view.View
import com.albevo.player.v2.business.media.model.FeedFilterConfigModel
import com.albevo.player.v2.ui.modules.music.feedv2.holder.HolderLifecycle
import com.albevo.player.v2.widget.feed.filter.FeedFilterSelectorView
import com.lanrenex.ui.widgets.recycler.multi.adapter.MultiTypeViewHolder
import app.util4.ScreenUtils

class FeedFilterViewHolder(view: View) : MultiTypeViewHolder<FeedFilterConfigModel>(view),
    HolderLifecycle{

    override fun bindData(model: FeedFilterConfigModel) {
        // The item view must be a FeedFilterSelectorView, or this cast throws ClassCastException.
        val view = itemView as FeedFilterSelectorView
        // Forces a fixed 120dp height, converted to pixels for the screen density.
        view.layoutParams.height = ScreenUtils.dpToPx(120f)
        view.bindConfig(model, false)
    }

    override fun onDestroy() {
    }

    override fun onPause() {
    }

    override fun onResume() {
    }
}
