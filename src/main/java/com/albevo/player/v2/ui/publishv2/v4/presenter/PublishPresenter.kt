package com.albevo.player.v2.ui.publishv2.v4.presenter

import com.lanrenex.domain.DomainFacade
import com.lanrenex.ui.app.mvp.MvpPresenter

/**
 * Pages of the recommended videos for the publish grid: refresh loads the first page for
 * appendList, loadMore the next one for showList. A page that fails or gets no answer goes to
 * onLoadError.
 */
class PublishPresenter(var view: PublishView) : MvpPresenter() {
    private var page = 1

    fun refresh() {
        load(1)
    }

    fun loadMore() {
        load(page + 1)
    }

    private fun load(nextPage: Int) {
        workflow().task {
            DomainFacade.getInstance().businessManager.publishBusiness.getPublishTopicPage(nextPage, "")
        }.onSuccess {
            if (it == null) {
                view.onLoadError(false)
            } else {
                page = nextPage
                if (nextPage == 1) view.appendList(it.topics, it.isHasMore) else view.showList(it.topics, it.isHasMore)
            }
        }.onError {
            view.onLoadError(false)
            false
        }.apply()
    }
}
