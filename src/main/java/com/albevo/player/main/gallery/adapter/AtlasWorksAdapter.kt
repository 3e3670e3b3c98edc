package com.albevo.player.main.gallery.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.model.SourceSlot
import com.albevo.fm.R
import com.albevo.player.v2.business.media.model.FeedItemWrapper
import com.bumptech.glide.Glide
import com.lanrenex.ui.widgets.recycler.single.SingleTypeAdapter
import com.lanrenex.ui.widgets.recycler.single.SingleViewHolder

/**
 * The grid of a user's gallery works: one cover picture per work. Clicks go to onItemClick.
 */
open class AtlasWorksAdapter(context: Context) :
    SingleTypeAdapter<SourceSlot, AtlasWorksAdapter.WorkHolder>(context) {

    override fun createContentViewHolder(parent: ViewGroup, viewType: Int): WorkHolder {
        return WorkHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_gallery_frame, parent, false)
        )
    }

    class WorkHolder(itemView: View) : SingleViewHolder<SourceSlot>(itemView) {
        private val imageView: ImageView = itemView.findViewById(R.id.iv_image)!!

        override fun bindData(data: SourceSlot) {
            val feedModel = (data.source as? FeedItemWrapper)?.feedModel
            Glide.with(imageView).load(feedModel?.feedCover).centerCrop().into(imageView)
        }
    }
}
