package com.albevo.player.v2.ui.modules.music.channels

/**
 * One tab of the music page: label is the channel's key ("reco", "local", ...), name the title
 * shown, and isPushed marks the channel a push or route opened the page on.
 */
class ChannelItemModel(val label: String, var name: String, val isPushed: Boolean)
