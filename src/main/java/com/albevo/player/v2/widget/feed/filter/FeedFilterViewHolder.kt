package com.albevo.player.v2.widget.feed.filter

import android.widget.TextView
import androidx.core.content.ContextCompat
import com.albevo.fm.R
import com.albevo.player.v2.business.media.model.FeedFilterConfigModel
import com.albevo.player.v2.utils.feed.filter.FeedFilterManager
import com.lanrenex.ui.widgets.recycler.single.SingleViewHolder

/**
 * One filter option as a chip: its title, red on a light red ground while chosen, dark on grey
 * otherwise. The popup (inPop) draws unchosen chips on white, the inline card on grey.
 */
class FeedFilterViewHolder(private val textView: TextView, private val inPop: Boolean) :
    SingleViewHolder<FeedFilterConfigModel.FilterItem>(textView) {

    override fun bindData(data: FeedFilterConfigModel.FilterItem) {
        textView.text = data.title
        val context = textView.context
        val selected = FeedFilterManager.currentSelection().isSelected(data)
        textView.setTextColor(
            ContextCompat.getColor(context, if (selected) R.color.color_FFFF2B3D else R.color.color_333333)
        )
        textView.setBackgroundColor(
            ContextCompat.getColor(
                context,
                when {
                    selected -> R.color.color_14FF2B3D
                    inPop -> R.color.white
                    else -> R.color.color_F7F8FA
                }
            )
        )
    }
}
