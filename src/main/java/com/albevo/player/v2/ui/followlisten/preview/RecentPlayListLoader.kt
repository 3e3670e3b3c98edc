/*
 * Loads pages of the recently played list on a work pool and reports each result to a
 * PlaylistCallback. load submits a task that chooses the paging cursor and queries the
 * recent-playlist business. execute then attaches the result and error handlers. Each FeedPage
 * received is kept in response, so the next non-refresh load continues from its lastId.
 */
package com.albevo.player.v2.ui.followlisten.preview

import android.os.Bundle
import com.lanrenex.base.worker.WorkPoolAgent
import com.lanrenex.domain.DomainFacade
import app.player.exceptions.ApiException
import feed.FeedPage

class RecentPlayListLoader(val callback: PlaylistCallback?) : PlaylistLoader {

    /**
     * The last page received; its lastId is the cursor for the next load-more.
     */
    private var response: FeedPage? = null

    override fun load(workPool: WorkPoolAgent?, bundle: Bundle?, refresh: Boolean?) {
        if (bundle == null || workPool == null) {
            return
        }
        val workTask = workPool.submit<Any?> {
            // Paging continues from the last loaded page only when not refreshing
            var id: String? = "0"
            // Example: after a page with lastId "57", refresh = false requests from "57". Both
            // refresh = true and refresh = null restart from "0", but only true reaches the
            // backend as a refresh.
            if (this.response != null && refresh == false) {
                id = this.response?.lastId
            }
            val channel = PlaylistLoaderKt.readString(bundle, "channel")
            // Requests 20 items per page.
            return@submit DomainFacade.getInstance().getBusinessFactory().recentBusiness()
                .loadRecentPlayList(channel, id, 20, refresh == true)
        }
        this.execute(workTask, callback, refresh)
    }

    private fun execute(
        workTask: WorkPoolAgent.Work<Any?>?,
        callback: PlaylistCallback?,
        isRefresh: Boolean?
    ) {
        if (workTask == null) {
            return
        }
        workTask.onResult {
            // A result that is not a FeedPage still goes to the callback but leaves the cursor
            // unchanged.
            if (it is FeedPage) {
                this.response = it
            }
            onSuccess(callback, isRefresh, it)
        }.onError {
            onFailure(callback, isRefresh, it)
        }.apply()
    }

    companion object {
        private fun onSuccess(
            callback: PlaylistCallback?,
            isRefresh: Boolean?,
            it: Any?
        ) {
            callback?.onLoaded(it, isRefresh)
        }

        private fun onFailure(
            callback: PlaylistCallback?,
            isRefresh: Boolean?,
            it: Throwable
        ): Boolean {
            // onRefreshing fires on every failure, but onError only fires for ApiException, so
            // other errors surface no message.
            callback?.onRefreshing(isRefresh)
            if (it is ApiException) {
                callback?.onError(it.message)
            }
            return false
        }
    }
}
