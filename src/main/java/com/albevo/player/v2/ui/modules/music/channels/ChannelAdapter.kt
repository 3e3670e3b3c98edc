/*
 * Handles taps on channel tiles in a single-type list, where each row is a ChannelItemView wrapped
 * in a ChannelViewHolder. A tap does one of three things: it adds a channel, removes it while in
 * edit mode, or opens or broadcasts the channel. Edits set a status code on the item and then pass
 * it to ChannelEditManager.updateChannel. Add, delete and intelligent-channel taps are reported
 * through TrackHelper.
 */
package com.albevo.player.v2.ui.modules.music.channels

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.albevo.fm.R
import com.albevo.player.v2.third.track.TrackHelper
import com.albevo.player.v2.ui.taoge.IntelligentTaoGeLauncher
import com.lanrenex.base.livemirror.LiveMirror
import com.lanrenex.toolkits.android.toast.ToastUtils
import com.lanrenex.ui.widgets.recycler.single.SingleTypeAdapter

class ChannelAdapter(context: Context) :
    SingleTypeAdapter<ChannelItem, ChannelViewHolder>(context) {

    /**
     * Opens the default IntelligentTaoGeLauncher screen and records a page-element track event
     * under the home page title.
     */
    private fun reportChannelClick() {
        IntelligentTaoGeLauncher.openDefault(contentContext)
        TrackHelper.trackPageElement(
            contentContext.getString(R.string.track_element_main_page_channel_click), contentContext.getString(
                R.string.track_home_page_title), "智能淘歌"
        )
    }

    override fun createContentViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ChannelViewHolder {
        // parent and viewType are ignored because the adapter has one view type, so every row is a
        // new ChannelItemView built on contentContext.
        return ChannelViewHolder(ChannelItemView(contentContext))
    }

    override fun onItemClick(view: View?, item: ChannelItem?, position: Int) {
        // The base click handling runs first, and a null item does nothing after it.
        super.onItemClick(view, item, position)
        if (item != null) {
            // Branch order matters: a channel not yet added is added even in edit mode, so only
            // added channels reach the removal check.
            when {
                !item.isAdded() -> {
                    // Status "1" marks an add and "2" below marks a removal; the item is then
                    // passed to ChannelEditManager.
                    item.setEditStatus("1")
                    ChannelEditManager.updateChannel(item)
                    TrackHelper.trackElementClickFull(
                        contentContext.getString(R.string.track_element_main_page_channel_edit),
                        contentContext.getString(R.string.track_home_page_title),
                        item.channelName(),
                        contentContext.getString(R.string.track_remarks_main_page_channel_edit_add)
                    )
                }
                ChannelEditManager.isEditMode() -> {
                    if (item.isRemovable()) {
                        item.setEditStatus("2")
                        ChannelEditManager.updateChannel(item)
                        TrackHelper.trackElementClickFull(
                            contentContext.getString(R.string.track_element_main_page_channel_edit),
                            contentContext.getString(R.string.track_home_page_title),
                            item.channelName(),
                            contentContext.getString(R.string.track_remarks_main_page_channel_edit_delete)
                        )
                    } else {
                        // In edit mode a non-removable channel only gets a toast and stays
                        // unchanged.
                        ToastUtils.show(contentContext, R.string.channel_not_editable)
                    }
                }
                else -> {
                    // Intelligent channels open their launcher and return early, so no LiveMirror
                    // event is posted for them.
                    if (item.isIntelligent()) {
                        reportChannelClick()
                        return
                    }
                    // All other channels publish the tapped position on the
                    // "channel_item_view_click" LiveMirror event.
                    LiveMirror.getInstance().post("channel_item_view_click", position)
                }
            }
        }
    }
}
