package com.albevo.player.v2.ui.modules.music.channel.pop

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util4.ScreenUtils
import com.albevo.player.v2.business.config.model.SubChannel
import com.albevo.player.v2.ui.modules.music.channel.ChannelManager
import com.lanrenex.ui.widgets.recycler.single.SingleTypeAdapter
import com.lanrenex.ui.widgets.recycler.single.SingleViewHolder
import util.StringUtils

/**
 * The grid of all sub-channels of a feed channel in the pop window. A tap selects the sub-channel
 * through ChannelManager, which tells the feed to load it, and moves the highlight.
 */
class SubChannelAdapter(context: Context, var channel: String) :
    SingleTypeAdapter<SubChannel, SubChannelAdapter.SubChannelHolder>(context) {

    fun setSubChannels(subChannels: List<SubChannel>) {
        setItems(subChannels, true)
    }

    override fun createContentViewHolder(parent: ViewGroup, viewType: Int): SubChannelHolder {
        val item = TextView(context)
        item.gravity = Gravity.CENTER
        item.textSize = 13f
        item.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dpToPx(36f))
        return SubChannelHolder(item)
    }

    override fun onItemClick(v: View?, child: SubChannel?, position: Int) {
        super.onItemClick(v, child, position)
        if (child == null) {
            return
        }
        ChannelManager.getInstance().onSubChannelChecked(channel, child.subChannel)
        notifyDataSetChanged()
    }

    inner class SubChannelHolder(private val item: TextView) : SingleViewHolder<SubChannel>(item) {
        override fun bindData(data: SubChannel) {
            item.text = data.name
            val on = StringUtils.equals(data.subChannel, ChannelManager.getInstance().getSelectedSubChannel(channel))
            item.isSelected = on
            item.setTextColor(if (on) Color.parseColor("#FF2B3D") else Color.parseColor("#666666"))
        }
    }
}
