/*
 * Fetches feeds matching the given codes and channel in a workflow, then hands them to the view,
 * or tells the view an error occurred.
 */
package com.albevo.player.v2.ui.feedrelate

import com.lanrenex.domain.DomainFacade
import com.lanrenex.ui.app.mvp.MvpPresenter

class FeedRelatePresenter(private val view: FeedRelateView) : MvpPresenter() {

    fun loadFeeds(channel: String, codes: String) {
        workflow().work {
            DomainFacade.getInstance().businessManager().getMediaService().getFeedByIds(codes, channel)
        }.onSuccess {
            view.onFeedsLoaded(it)
        }.onError {
            view.onError()
            false
        }.apply()
    }
}
