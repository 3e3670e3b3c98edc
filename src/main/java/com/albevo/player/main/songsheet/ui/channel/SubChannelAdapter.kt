/*
 * Adapts FilterTabItem sub-channels for the grid and keeps one item selected at a time. A click
 * marks the item selected, clears the previous one, refreshes both rows and then notifies the
 * optional listener. Selection is held both in each item's selected flag and in
 * lastSelectedChannel. bindData keeps the two in step by adopting any selected item it binds.
 * selectChannel applies the same selection logic from code.
 */
package com.albevo.player.main.songsheet.ui.channel

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.albevo.fm.R
import com.albevo.player.services.base.AppContext2
import com.albevo.player.v2.utils.ViewUtils2
import com.lanrenex.ui.widgets.recycler.single.SingleTypeAdapter
import com.lanrenex.ui.widgets.recycler.single.SingleViewHolder

class SubChannelAdapter(
    context: Context,
    private val tabClickListener: OnSubChannelClickListener?
) : SingleTypeAdapter<FilterTabItem, SubChannelAdapter.SubChannelViewHolder>(context) {

    interface OnSubChannelClickListener {
        fun onSubChannelClick(view: View, model: FilterTabItem?, position: Int)
    }

    /**
     * The item currently shown as selected, or null; it is compared with ==, so an equal item
     * counts as the same one.
     */
    private var lastSelectedChannel: FilterTabItem? = null

    override fun createContentViewHolder(viewGroup: ViewGroup, viewType: Int): SubChannelViewHolder {
        return SubChannelViewHolder(
            LayoutInflater.from(context).inflate(R.layout.item_sub_channel_pop, viewGroup, false)
        )
    }

    override fun onItemClick(view: View, item: FilterTabItem?, position: Int) {
        updateSelected(item, position)
        tabClickListener?.onSubChannelClick(view, item, position)
    }

    private fun updateSelected(channel: FilterTabItem?, position: Int) {
        if (channel == null) return
        // Clicking the already-selected item changes nothing and triggers no redraw.
        if (lastSelectedChannel == channel) return
        lastSelectedChannel?.let { last ->
            last.selected = false
            // The previous item may no longer be in the list after setItems, so its row is
            // refreshed only if it is found.
            items.indexOf(last).takeIf { it >= 0 }?.let { notifyItemChanged(it) }
        }
        channel.selected = true
        // A negative index (from selectChannel with an item not in the list) still flags the item
        // but leaves nothing tracked and redraws no row.
        if (position >= 0) {
            lastSelectedChannel = channel
            notifyItemChanged(position)
        } else {
            lastSelectedChannel = null
        }
    }

    inner class SubChannelViewHolder(view: View) : SingleViewHolder<FilterTabItem>(view) {

        private val subChannelView: TextView = view.findViewById(R.id.subChannel)!!

        init {
            ViewUtils2.setTextSize(subChannelView, 13f)
        }

        override fun bindData(model: FilterTabItem) {
            subChannelView.text = model.title

            // selected is nullable, and null counts as not selected.
            val isSelected = model.selected == true
            if (isSelected) {
                // Items preselected in the data become tracked here, so the next click clears them
                // properly.
                lastSelectedChannel = model
            }

            val bgColor = if (isSelected) {
                // The item's own colours take priority; the fixed values apply only when they are
                // null.
                model.selectedColor ?: 0xFFFEF2F0.toInt()
            } else {
                model.normalColor ?: -0x80706
            }
            subChannelView.setBackgroundColor(bgColor)

            val textColor = if (isSelected) {
                AppContext2.getInstance().resources.getColor(R.color.color_FFFF2B3D)
            } else {
                0xFF656565.toInt()
            }
            subChannelView.setTextColor(textColor)
            subChannelView.setTypeface(null, if (isSelected) Typeface.BOLD else Typeface.NORMAL)
        }
    }

    fun selectChannel(model: FilterTabItem) {
        val array = items
        // Gives -1 when the item is absent or the list is null, which updateSelected treats as
        // untracked.
        val index = array?.indexOf(model) ?: -1
        updateSelected(model, index)
    }
}
