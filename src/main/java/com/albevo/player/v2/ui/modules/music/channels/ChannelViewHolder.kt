/*
 * Binds a ChannelItem to its row, and the as? cast skips binding when the row is not a
 * ChannelItemView.
 */
package com.albevo.player.v2.ui.modules.music.channels

import android.view.View
import com.lanrenex.ui.widgets.recycler.single.SingleViewHolder

class ChannelViewHolder(itemView: View) :
    SingleViewHolder<ChannelItem>(itemView) {

    override fun bindData(modelItem: ChannelItem) {
        (itemView as? ChannelItemView)?.bindItem(modelItem)
    }
}
