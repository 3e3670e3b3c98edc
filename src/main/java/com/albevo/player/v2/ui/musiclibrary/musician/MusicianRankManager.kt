package com.albevo.player.v2.ui.musiclibrary.musician

import com.albevo.player.v2.business.config.model.ChannelListModel

/**
 * The musician ranking's channels from the "user_musician_rank_config" config, kept for the musician tab.
 * Null until the config has been read.
 */
object MusicianRankManager {

    var channelModel: ChannelListModel? = null
        private set

    fun update(model: ChannelListModel?) {
        channelModel = model
    }
}
