package com.albevo.player.v2.ui.modules.music.feedv2.holder.grouping

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.util4.ScreenUtils
import callback.Action
import com.albevo.fm.R
import com.albevo.player.v2.business.media.model.FeedItemWrapper
import com.albevo.player.v2.third.track.TrackHelper
import com.albevo.player.v2.ui.modules.music.feedv2.holder.HolderLifecycle
import com.albevo.player.v2.utils.feed.FeedHelper
import com.albevo.player.v2.utils.glide.GlideImageHelper
import com.lanrenex.ui.widgets.recycler.multi.adapter.MultiTypeViewHolder

/**
 * The feed-ad card of the grouping feed (view type 38): the ad the shared FeedHelper fetches for
 * this row, shown as its image and title; the card registers the ad's click. The card stays empty
 * while no ad arrives.
 */
open class FeedAdCardAHolder(view: View, private val feedHelper: FeedHelper) :
    MultiTypeViewHolder<FeedItemWrapper>(view), HolderLifecycle {

    private val image = ImageView(view.context)
    private val title = TextView(view.context)
    private var model: FeedItemWrapper? = null

    init {
        val container = view as ViewGroup
        image.scaleType = ImageView.ScaleType.CENTER_CROP
        container.addView(image, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dpToPx(160f)))
        title.maxLines = 2
        container.addView(title, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    override fun bindData(data: FeedItemWrapper) {
        model = data
        val activity = findActivity(itemView.context) ?: return
        feedHelper.showFeedAd(activity, data, { returned, adapter, _ ->
            // A late ad for a row that was rebound meanwhile goes back to the cache.
            if (returned !== model || adapter == null) {
                if (adapter != null) feedHelper.recycleFeedAd(returned)
                return@showFeedAd
            }
            val material = adapter.material
            title.text = material?.title ?: material?.description
            material?.imageUrl?.let { GlideImageHelper.loadRoundedSmall(image, it) }
            adapter.registerInteraction(activity, itemView as ViewGroup, listOf(itemView))
        }, Action { }, Action {
            TrackHelper.trackPageElement(itemView.context.getString(R.string.track_ad_stage_click),
                itemView.context.getString(R.string.track_app_position_feed_content),
                itemView.context.getString(R.string.track_app_position_feed))
        })
    }

    override fun onResume() {
        model?.let { feedHelper.loadFeedAd(it) }
    }

    override fun onPause() {}

    override fun onDestroy() {
        model?.let { feedHelper.releaseFeedAd(it) }
    }

    private fun findActivity(context: Context?): Activity? {
        var c = context
        while (c is ContextWrapper) {
            if (c is Activity) return c
            c = c.baseContext
        }
        return null
    }
}
