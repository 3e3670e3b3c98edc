/*
 * Feeds a ViewPager2 one fragment per channel from ChannelEditManager. The list is copied into
 * channels on construction and on each refreshChannels call, and createFragment maps a label
 * through ChannelManager to a local-feed, playlist-square or generic channel page. Item ids are
 * hash codes of manager entries, and containsItem checks them against the manager's current list.
 */
package com.albevo.player.v2.ui.modules.music

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.color.getStringRes
import com.albevo.fm.R
import com.albevo.player.main.songsheet.ui.fragment.SongSheetSquareFragment
import com.albevo.player.v2.ui.modules.music.channel.ChannelManager
import com.albevo.player.v2.ui.modules.music.channel.wrapper.ParentChannelFragment
import com.albevo.player.v2.ui.modules.music.channels.ChannelEditManager
import com.albevo.player.v2.ui.modules.music.channels.ChannelItemModel
import com.albevo.player.v2.ui.modules.music.feedv2.LocalFeedFragment
import util.StringUtils

class ChannelPagerAdapter(fm: Fragment, private val firstStart: Boolean, pushChannel: String?)
    : FragmentStateAdapter(fm), com.albevo.player.widget.RecyclerTabLayout.TitleProvider {

    /**
     * Always replaced in init by the label at the manager's default index, or by an empty string
     * if there is none.
     */
    private var defaultSelectedChannel: String = "reco"

    private val channels: MutableList<ChannelItemModel> = mutableListOf()

    private var recyclerView: RecyclerView? = null

    init {
        // Registered before the list is copied and the default index is resolved.
        ChannelEditManager.setPushChannel(pushChannel)
        refreshChannels()
        defaultSelectedChannel =
                ChannelEditManager.getChannelAt(ChannelEditManager.getDefaultIndex())?.label ?: ""
    }

    fun refreshChannels() {
        channels.clear()
        channels.addAll(ChannelEditManager.getChannels())
        notifyDataSetChanged()
        // One cached view per page, e.g. 8 channels keep 8. This is skipped until a RecyclerView
        // is attached, so onAttachedToRecyclerView repeats it.
        val itemCacheSize = itemCount
        recyclerView?.setItemViewCacheSize(itemCacheSize)
    }

    override fun containsItem(itemId: Long): Boolean {
        for (item in ChannelEditManager.getChannels()) {
            if ((item.hashCode()).toLong() == itemId) {
                return true
            }
        }
        return false
    }

    override fun createFragment(position: Int): Fragment {
        val channelItemModel = channels[position]
        // The non-null assertion throws if ChannelManager knows no channel with this label.
        val channelModel = ChannelManager.getInstance().findChannel(channelItemModel.label)!!
        if (StringUtils.isEqual(channelModel.label, "local")) {
            // The auto-play flag is 1 when the channel auto-plays or was pushed, else 0; the last
            // argument is false only on the first start.
            return LocalFeedFragment.newInstance(
                channelModel.label, defaultSelectedChannel,
                if (channelModel.isAutoPlay || channelItemModel.isPushed) 1 else 0, !firstStart
            )
        } else if (StringUtils.isEqual(channelModel.label, "playlist")) {
            return SongSheetSquareFragment.newInstance(channelModel.subChannel, false).apply {
                setTrackPageTitle(getStringRes(R.string.track_home_page_title))
            }
        }
        return ParentChannelFragment.newInstance(
            "",
            channelModel.label, defaultSelectedChannel, if (channelModel.isAutoPlay || channelItemModel.isPushed) 1 else 0, !firstStart
        )
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
        val itemCacheSize = itemCount
        recyclerView.setItemViewCacheSize(itemCacheSize)
    }

    /**
     * Empties only the local copy, without notifying; the manager's list is untouched.
     */
    fun clearChannels() {
        channels.clear()
    }

    override fun getChannelName(position: Int): String {
        return ChannelEditManager.getChannelAt(position)?.name ?: ""
    }

    override fun getItemCount(): Int {
        return channels.size
    }

    override fun getItemId(position: Int): Long {
        val channelLabel = ChannelEditManager.getChannelAt(position)
        return (channelLabel?.hashCode() ?: 0).toLong()
    }
}
