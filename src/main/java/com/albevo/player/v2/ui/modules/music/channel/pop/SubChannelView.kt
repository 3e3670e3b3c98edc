package com.albevo.player.v2.ui.modules.music.channel.pop

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import app.util4.ScreenUtils
import com.albevo.player.v2.business.config.model.SubChannel
import com.albevo.player.v2.ui.modules.music.channel.ChannelManager
import util.StringUtils

/**
 * The sub-channels of a feed channel in one scrolling row. A tap selects the sub-channel through
 * ChannelManager, which tells the feed to load it; isExpanded says whether the full list is open.
 */
class SubChannelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : HorizontalScrollView(context, attrs) {

    private val row = LinearLayout(context)
    private var channel: String = ""
    private var subChannels: List<SubChannel> = emptyList()

    var isExpanded: Boolean = false

    init {
        isHorizontalScrollBarEnabled = false
        row.orientation = LinearLayout.HORIZONTAL
        row.gravity = Gravity.CENTER_VERTICAL
        addView(row, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    fun updateChannels(channel: String, subChannels: List<SubChannel>) {
        this.channel = channel
        this.subChannels = subChannels
        row.removeAllViews()
        val padding = ScreenUtils.dpToPx(12f)
        for (sub in subChannels) {
            val item = TextView(context)
            item.text = sub.name
            item.textSize = 13f
            item.setPadding(padding, padding / 2, padding, padding / 2)
            item.setOnClickListener { select(sub) }
            row.addView(item)
        }
        refreshSelection()
    }

    private fun select(sub: SubChannel) {
        ChannelManager.getInstance().onSubChannelChecked(channel, sub.subChannel)
        ChannelPopHelper.reset()
        refreshSelection()
    }

    private fun refreshSelection() {
        val selected = ChannelManager.getInstance().getSelectedSubChannel(channel)
        for (i in 0 until row.childCount) {
            val item = row.getChildAt(i) as TextView
            val on = StringUtils.equals(subChannels.getOrNull(i)?.subChannel, selected)
            item.isSelected = on
            item.setTextColor(if (on) Color.parseColor("#FF2B3D") else Color.parseColor("#666666"))
        }
    }
}
