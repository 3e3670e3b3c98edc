package com.albevo.player.v2.ui.modules.music.channel.pop

/**
 * The one sub-channel list that is open at a time: the channel it belongs to and its view, so a
 * channel page that is left can close the list it opened.
 */
object ChannelPopHelper {

    private var targetChannel: String? = null
    private var anchor: SubChannelView? = null

    @JvmStatic
    fun getTargetChannel(): String? = targetChannel

    @JvmStatic
    fun open(channel: String?, view: SubChannelView) {
        if (anchor !== view) {
            anchor?.isExpanded = false
        }
        targetChannel = channel
        anchor = view
        view.isExpanded = true
    }

    @JvmStatic
    fun reset() {
        anchor?.isExpanded = false
        anchor = null
        targetChannel = null
    }
}
