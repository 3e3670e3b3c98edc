package com.albevo.player.v2.ui.modules.music.channels

import androidx.viewpager2.widget.ViewPager2
import com.albevo.player.v2.ui.modules.music.channel.ChannelManager
import com.albevo.player.v2.business.config.model.ChannelModel
import com.albevo.player.widget.RecyclerTabLayout
import util.StringUtils

/**
 * The tabs of the music page, in the order ChannelManager keeps its channels. The list is made
 * again only when ChannelManager's list changes, so a renamed tab keeps its name.
 */
class ChannelEditManager {
    companion object {

        /** When the channels last changed. */
        @JvmField
        var lastUpdateTime: Long = 0

        private var pushChannel: String? = null
        private var selectedChannel: String? = null
        private var editMode = false
        private var source: List<ChannelModel>? = null
        private var channels: List<ChannelItemModel> = emptyList()

        @JvmStatic
        fun setPushChannel(channel: String?) {
            pushChannel = channel
        }

        @JvmStatic
        @Synchronized
        fun getChannels(): List<ChannelItemModel> {
            val models = ChannelManager.getInstance().channels
            if (models !== source || models?.size != channels.size) {
                source = models
                channels = models?.map {
                    ChannelItemModel(it.label ?: "", it.name ?: "", StringUtils.equals(it.label, pushChannel))
                } ?: emptyList()
            }
            return channels
        }

        @JvmStatic
        fun getChannelAt(position: Int): ChannelItemModel? = getChannels().getOrNull(position)

        @JvmStatic
        fun indexOf(code: String?): Int = getChannels().indexOfFirst { StringUtils.equals(it.label, code) }

        /**
         * The pushed channel when there is one, else the one chosen last, else the one the config
         * marks selected, else "reco", else the first.
         */
        @JvmStatic
        fun getDefaultIndex(): Int {
            for (code in listOf(pushChannel, selectedChannel)) {
                val index = indexOf(code)
                if (index >= 0) return index
            }
            val models = ChannelManager.getInstance().channels ?: return 0
            val selected = models.indexOfFirst { it.isSelected }
            if (selected >= 0) return selected
            return maxOf(indexOf("reco"), 0)
        }

        @JvmStatic
        fun isEditMode(): Boolean = editMode

        @JvmStatic
        fun setEditMode(editing: Boolean) {
            editMode = editing
        }

        /** While the channel editor is open, pages it makes visible for the first time ignore it. */
        @JvmStatic
        fun isEditing(firstVisible: Boolean): Boolean = editMode && firstVisible

        /** Turning personal recommendation on or off brings the page back to "reco". */
        @JvmStatic
        fun setPersonalRecommend(isOn: Boolean) {
            pushChannel = null
            selectedChannel = "reco"
        }

        /** The feed filter entry leads to the "for_you" channel. */
        @JvmStatic
        fun onFilterEntryClick(viewPager: ViewPager2?, tabLayout: RecyclerTabLayout?) {
            val index = indexOf("for_you")
            if (index < 0 || viewPager == null) return
            selectedChannel = "for_you"
            viewPager.setCurrentItem(index, false)
            tabLayout?.scrollToPosition(index)
        }
    }
}
