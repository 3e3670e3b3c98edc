package com.albevo.player.v2.ui.publishv2.v4.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.albevo.fm.R
import com.albevo.player.v2.business.publish.model.PublishModel
import com.albevo.player.v2.utils.glide.GlideUtils
import com.lanrenex.ui.widgets.recycler.single.SingleViewHolder

/**
 * Grid cell of a local video (holder_local_video): its cover, or the file itself when it has
 * none, and the item's count label.
 */
class LocalVideoHolder(itemView: View) : SingleViewHolder<PublishModel.PublishItem>(itemView) {

    private val coverView: ImageView = itemView.findViewById(R.id.iv_cover)
    private val timeView: TextView = itemView.findViewById(R.id.tv_time)

    override fun bindData(item: PublishModel.PublishItem) {
        GlideUtils.withView(coverView)
            .asDrawable()
            .load(item.cover ?: item.path)
            .error(R.color.main_red_dark)
            .dontTransform()
            .into(coverView)
        timeView.text = item.count
    }
}
