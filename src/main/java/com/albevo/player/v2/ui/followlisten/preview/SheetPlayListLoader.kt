/*
 * Loads pages of a song sheet's tracks on a work pool and reports each result to a
 * PlaylistCallback. load reads the channel label and the sheet id from the bundle, picks a cursor
 * and submits the query. execute attaches the handlers that store each FeedPage for later paging
 * and forward results and failures.
 */
package com.albevo.player.v2.ui.followlisten.preview

import android.os.Bundle
import com.lanrenex.base.worker.WorkPoolAgent
import com.lanrenex.domain.DomainFacade
import app.player.exceptions.ApiException
import feed.FeedPage
import util.StringUtils

class SheetPlayListLoader(val callback: PlaylistCallback?) : PlaylistLoader {

    /**
     * Holds the last page received; its lastId feeds the next load-more cursor.
     */
    private var response: FeedPage? = null

    override fun load(workPool: WorkPoolAgent?, bundle: Bundle?, refresh: Boolean?) {
        if (bundle == null || workPool == null) {
            return
        }
        val workTask = workPool.submit<Any?> {
            // Paging continues from the last loaded page only when not refreshing
            var id = "0"
            // Only an explicit false continues paging; true or null start from "0". With no stored
            // page, the elvis operator also falls back to "0".
            if (refresh == false) {
                id = this.response?.lastId ?: "0"
            }
            val channel = PlaylistLoaderKt.readString(bundle, "channel")
            // Both entries are null-tolerant reads; "id" is the sheet id set by
            // openSongSheetPreview.
            val songSheetId = PlaylistLoaderKt.readString(bundle, "id")
            DomainFacade.getInstance().getBusinessFactory().songSheetBusiness()
                .getSongSheetSongsPage(channel, songSheetId, StringUtils.parseInt(id, 0), 20, refresh ?: false)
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
            // A non-FeedPage result is forwarded but does not move the cursor.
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
            // onRefreshing fires for every failure, while onError fires only for ApiException,
            // with its message.
            callback?.onRefreshing(isRefresh)
            if (it is ApiException) {
                callback?.onError(it.message)
            }
            return false
        }
    }
}
