/*
 * Pages through a user's cloud files in steps of LIMIT, keeping a lastId cursor between calls and
 * passing each page to the view.
 */
package com.albevo.player.main.gallery.presenter

import com.albevo.player.base.manager.account.AccountManager
import com.lanrenex.domain.DomainFacade
import com.lanrenex.ui.app.mvp.MvpPresenter

class GalleryListPresenter(private val view: GalleryListView) : MvpPresenter() {
    companion object {
        const val LIMIT = 10
    }

    var lastId = ""

    fun loadList(refresh: Boolean, uid: String?, other: Boolean) {
        if (refresh) {
            // Clearing the cursor makes the request start again from the first page.
            lastId = ""
        }
        worker().submit {
            DomainFacade.getInstance().businessManager.cloudFileApi.fetchFiles(
                if (other) {
                    // For another user's list, a null uid is sent as an empty string.
                    if (uid.isNullOrEmpty()) "" else uid
                } else {
                    AccountManager.getInstance().accountUid
                },
                lastId,
                LIMIT.toString(),
            )
        }?.onSuccess {
            // The server's cursor becomes the starting point for the next page; null resets it to
            // empty.
            lastId = it.lastId ?: ""
            view.onDataLoaded(it, refresh)
        }?.onError {
            view.onLoadMoreResult(refresh)
            false
        }?.apply()
    }
}
