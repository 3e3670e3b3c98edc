/*
 * Loads the sub-channels of a channel on a background task through the domain repository, then
 * hands the result to ChannelManager.updateSubChannels and notifies the view only when that call
 * returns true.
 */
package com.albevo.player.v2.ui.modules.music.channel.wrapper

import com.albevo.player.v2.ui.modules.music.channel.ChannelManager
import com.lanrenex.domain.DomainFacade
import com.lanrenex.ui.app.mvp.MvpPresenter

class ChannelPresenter(private val view: SubChannelsListener) : MvpPresenter() {

    fun loadChannel(channel: String) {
        newTask()
            .doInBackground {
                DomainFacade.getInstance().repository.musicRepository.getChannelSons(channel)?.list
            }
            .onResult {
                if (ChannelManager.getInstance().updateSubChannels(channel, it)) {
                    view.onSubChannelsChanged(it)
                }
            }.apply()
    }
}
