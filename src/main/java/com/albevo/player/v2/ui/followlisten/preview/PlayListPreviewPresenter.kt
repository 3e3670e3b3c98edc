/*
 * Fetches the like list for a channel in pages of 20 on a work-pool worker and reports each result
 * to a PlaylistCallback. load builds the job and picks the cursor: "0" and the current time on
 * refresh, or the stored page's lastId and its last item's like time when paging. loadData
 * attaches the handlers; they store each FeedPage as the source of the next cursor and pass
 * results and errors to the callback.
 */
package com.albevo.player.v2.ui.followlisten.preview

import android.os.Bundle
import com.albevo.player.v2.business.media.model.FeedItemWrapper
import com.lanrenex.base.worker.WorkPoolAgent
import com.lanrenex.base.worker.Worker
import com.lanrenex.domain.DomainFacade
import app.player.exceptions.ApiException
import feed.FeedPage
import util.ListUtils

class PlayListPreviewPresenter(
    val callback: PlaylistCallback?
) : PlaylistLoader {

    /**
     * Starts each job as the current time; when paging, it is replaced by the last item's likeTime
     * if that item wraps a feed model.
     */
    private var lastLikeTime: Long = 0
    private var feedData: FeedPage? = null
    private var retrieving = false
    override fun load(workPool: WorkPoolAgent?, bundle: Bundle?, isRefresh: Boolean?) {
        // Without a bundle or a work pool nothing is loaded and the callback is never called.
        if (bundle == null || workPool == null) {
            return
        }
        val worker: Worker<Any?> = workPool.prepare {
            retrieving = true
            lastLikeTime = System.currentTimeMillis()
            // For example, a paging call after a page with lastId "57" sends "57", while a refresh
            // or a first call sends "0".
            val lastId = (if (isRefresh == false) feedData?.lastId else null) ?: "0"
            if (isRefresh == false && feedData != null) {
                val size = ListUtils.size(feedData?.feeds)
                if (size > 0) {
                    // Only the most recent page is kept, so this is the last item of the last page
                    // fetched.
                    val slot = feedData?.feeds?.getOrNull(size - 1)
                    val multiRow = slot?.source
                    if (multiRow is FeedItemWrapper) {
                        var item = multiRow
                        lastLikeTime = item.feedModel.likeTime
                    }
                }
            }

            return@prepare DomainFacade.getInstance().getDomain().musicService().getLikeList(
                PlaylistLoaderKt.readString(bundle, "channel"),
                lastId,
                20,
                isRefresh ?: false,
                lastLikeTime
            )
        }
        loadData(worker, callback, isRefresh)
    }

    private fun loadData(
        wp: Worker<Any?>?,
        callback: PlaylistCallback?, isRefresh: Boolean?
    ) {
        if (wp == null) {
            return
        }
        wp.onResult { t ->
            if (t is FeedPage) {
                // Replaces the stored page, so the next cursor comes from this result alone.
                feedData = t
            }
            callback?.onLoaded(t, isRefresh)
        }.onError {
            // Every error reports onRefreshing, but only an ApiException's message reaches
            // onError.
            callback?.onRefreshing(isRefresh)
            if (it is ApiException) {
                callback?.onError(it.message)
            }
            false
        }.apply()
    }
}
