/*
 * Feeds the stream view from the first queued play list, and stores a chosen channel code in
 * history. loadCurrentPlayList reads the queue directly and synchronously. saveCode does its write
 * inside a submitted task.
 */
package com.albevo.player.main.svideo.presenter

import com.albevo.player.manager.musicV2.PlayListManager
import com.lanrenex.base.worker.WorkTask
import com.lanrenex.domain.DomainFacade
import com.lanrenex.ui.app.mvp.MvpPresenter

class VideoStreamPresenter(private val view: VideoStreamView) : MvpPresenter() {
    fun loadCurrentPlayList() {
        val musicQueue = PlayListManager.getInstance().firstItem
        // A missing queue, or a null or empty channel, goes to onError and shows nothing.
        if (musicQueue == null || musicQueue.channel.isNullOrEmpty()) {
            // 展示错误
            view.onError()
            return
        }
        val list = musicQueue.playList
        val channel = musicQueue.channel
        val refreshId = musicQueue.refreshId
        view.showVideoList(list, channel, refreshId)
    }

    fun saveCode(code: String?) {
        // The code is passed to saveChannel as is, even when null; the task has no result, so it
        // returns null.
        newTask().submit(object : WorkTask<Void?> {
            override fun execute(): Void? {
                DomainFacade.get().appService().historyRepo().saveChannel(code)
                return null
            }
        }).apply()
    }
}
