/*
 * Binds a CommentAuthor's banners into a Banner widget that serves as a row in a multi-type
 * recycler list. The constructor sets the corner radius and flip interval once, and each bind sets
 * the click listener and then the items. A click on a BannerItemModel opens its link through
 * ColorRingUtils and sends a tracking event that carries the item's title.
 */
package com.albevo.player.v2.ui.comment2.holder

import com.albevo.fm.R
import com.albevo.player.ColorRingUtils
import com.albevo.player.v2.third.track.TrackHelper
import com.albevo.player.v2.widget.banner.Banner
import com.lanrenex.ui.widgets.recycler.multi.adapter.MultiTypeViewHolder
import model.BannerItemModel
import app.model.sing.CommentAuthor
import app.color.ResourceUtils

class BannerViewHolder(val banner: Banner) :
    MultiTypeViewHolder<CommentAuthor>(banner) {

    init {
        banner.setRoundCorner(ResourceUtils.dpToPx(6f))
        banner.setFlipInterval(3 * 1000L)
    }

    override fun bindData(model: CommentAuthor) {
        // The listener is set again on every bind, and a click on any item that is not a
        // BannerItemModel does nothing.
        banner.setOnBannerClickListener { item, view, _ ->
            if (item is BannerItemModel) {
                ColorRingUtils.openColorRing(view.context, item.link)
                // The tracking call runs after the link is opened, and a null title is sent as an
                // empty string.
                TrackHelper.trackPageElement(
                    ResourceUtils.getStringRes(R.string.track_element_comment_banner),
                    ResourceUtils.getStringRes(R.string.track_element_comment_dialog),
                    item.title.orEmpty()
                )
            }
        }
        banner.setBannerItems(model.banners)
    }
}
