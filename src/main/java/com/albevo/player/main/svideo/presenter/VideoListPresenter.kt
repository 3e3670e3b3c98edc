/*
 * Loads the channel list on the worker pool and passes it to the view, or calls the view's error
 * handler if loading fails.
 */
package com.albevo.player.main.svideo.presenter

import com.lanrenex.base.worker.WorkPoolAgent
import com.lanrenex.domain.DomainFacade
import com.lanrenex.ui.app.mvp.MvpPresenter

class VideoListPresenter(private val view: SvideoNavView) : MvpPresenter() {

    fun loadVideoList() {
        WorkPoolAgent.getInstance()
            .task { ArrayList(DomainFacade.get().appService().videoStreamDataSource.loadChannels()) }
            .onSuccess {
                view.showNavs(it)
            }.onError {
                view.onError()
                false
            }.apply()
    }
}
