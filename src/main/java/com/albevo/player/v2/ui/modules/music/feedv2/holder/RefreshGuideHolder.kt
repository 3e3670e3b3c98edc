/*
 * View holder for the feed's refresh-guide card: construction gives the view a rounded light
 * background, bindData stores the model and attaches a throttled click listener, and a click posts
 * a refresh event and then records a tracking click built from the stored model.
 */
package com.albevo.player.v2.ui.modules.music.feedv2.holder

import android.graphics.Color
import android.view.View
import com.albevo.fm.R
import com.albevo.player.v2.common.listener.ThrottledClickListener
import com.albevo.player.v2.third.track.TrackHelper
import com.albevo.player.v2.utils.feed.FeedHelper
import com.lanrenex.base.livemirror.LiveMirror
import com.lanrenex.toolkits.android.shape.ShapeBuilder
import com.lanrenex.ui.widgets.recycler.multi.adapter.MultiTypeViewHolder
import app.color.dpToPx
import app.color.getStringRes

class RefreshGuideHolder(view: View) :
    MultiTypeViewHolder<FeedHelper.RefreshGuideModel>(view), HolderLifecycle {

    /**
     * Read only when a click happens; if bindData has not run yet, getTrackInfo is skipped and
     * null is passed to tracking.
     */
    private var model: FeedHelper.RefreshGuideModel? = null
    val view: View

    init {
        this.view = view
        view.background = ShapeBuilder
            .Builder(0)
            .corner(6f.dpToPx())
            .solidColor(Color.parseColor("#F7F8FA"))
            .build()
    }

    private val viewClick = object : ThrottledClickListener() {

        override fun onIntervalClick(v: View?) {
            // Posted before tracking, so the refresh request goes out regardless of what the
            // tracking call does.
            LiveMirror.get().post("feedTabClickRefresh", true)
            val eventCode = R.string.track_refresh_guide_click.getStringRes()
            val eventPage = R.string.track_home_page_title.getStringRes()
            TrackHelper.trackElementClickFull(eventCode, eventPage, model?.getTrackInfo(),"")
        }
    }

    override fun bindData(data: FeedHelper.RefreshGuideModel) {
        model = data
        // The same listener instance is attached on every bind, so rebinding only swaps model and
        // any throttling state carries over between binds.
        view.setOnClickListener(viewClick)
    }

    override fun onResume() {
        HolderLifecycleHelper.dispatchResume(this)
    }

    override fun onPause() {
        HolderLifecycleHelper.dispatchPause(this)
    }

    override fun onDestroy() {
        HolderLifecycleHelper.dispatchDestroy(this)
    }
}
