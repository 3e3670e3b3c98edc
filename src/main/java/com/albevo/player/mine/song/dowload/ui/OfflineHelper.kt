/*
 * Schedules a delayed background pre-cache of feed items, but only once read-storage access is
 * granted. schedulePreload copies the list and posts a runnable to the main handler.
 * runPreloadTask counts offline songs on the worker pool and passes part of the list to
 * cacheFeedModel. For each FeedModelExtra item, cacheFeedModel caches its URL through MediaCache
 * and starts a worker task. That task polls the play-list controller until the feed reports
 * cached, then inserts it into the local offline-music repository.
 */
package com.albevo.player.mine.song.dowload.ui

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import app.color.getStringRes
import app.model.SourceSlot
import com.albevo.fm.R
import com.albevo.player.manager.musicV2.PlayListController
import com.albevo.player.media.cache.MediaCache
import com.albevo.player.services.base.AppContext2
import com.albevo.player.v2.business.media.model.FeedModelExtra
import com.albevo.player.v2.utils.MainHandler
import com.albevo.player.v2.utils.helper.MediaFeedMapper
import com.lanrenex.base.worker.WorkPoolAgent
import com.lanrenex.domain.DomainFacade
import java.util.concurrent.CopyOnWriteArrayList
import util.ListUtils
import util.StringUtils

class OfflineHelper private constructor() {


    /**
     * Holds the pending preload so a later schedulePreload call can remove it; when calls come
     * less than 15 seconds apart, only the last one runs.
     */
    private var preLoadRunnable: Runnable? = null

    fun schedulePreload(data: List<SourceSlot>) {
        // On API 23 and above, nothing is scheduled unless read permission for external storage is
        // granted; below that level no check is made.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val permission = ContextCompat.checkSelfPermission(
                AppContext2.getAppContext(),
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
            if (permission != PackageManager.PERMISSION_GRANTED) {
                return
            }
        }
        if (preLoadRunnable != null) {
            MainHandler.mainHandler.removeCallbacks(preLoadRunnable!!)
        }
        // Copies the caller's list so later changes to it do not reach the delayed task.
        val list = CopyOnWriteArrayList(data)
        preLoadRunnable = Runnable { runPreloadTask(list, this@OfflineHelper) }
        MainHandler.mainHandler.postDelayed(preLoadRunnable!!, 15000)
    }

    private fun cacheFeedModel(data: SourceSlot?) {
        val source = data?.source
        if (source is FeedModelExtra) {
            val model = source.feedModel
            val playUrl = model.url
            if (StringUtils.isNotEmpty(playUrl)) {
                MediaCache.getInstance().cacheVideo(
                    playUrl,
                    getStringRes(R.string.track_player_home),
                    getStringRes(R.string.track_precache_channel)
                )
            }
            // Keeps the blocking poll off the calling thread; it is submitted whether or not a URL
            // was cached above.
            WorkPoolAgent.getInstance()
                .supply { awaitAndCache(source) }
                .apply()
        }
    }

    companion object {
        /**
         * Single shared helper, created on first access under a lock.
         */
        val instance: OfflineHelper by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            OfflineHelper()
        }

        private fun runPreloadTask(
            copyOnWriteData: CopyOnWriteArrayList<SourceSlot>,
            offlineHelper: OfflineHelper
        ) {
            // The offline count is read on the worker pool, and the result handler then decides
            // how many items to preload.
            WorkPoolAgent.getInstance()
                .supply {
                    DomainFacade.getInstance().repositories.localMusicRepository().countOfflineMusic()
                }
                .onResult { integer: Int ->
                    // Preloads the items after the first one, fewer the more songs are already offline
                    val preloadSize = 20 - 1 - integer
                    if (preloadSize > 0) {
                        // The range is inclusive, so with 4 songs offline preloadSize is 15 and
                        // indices 1 through 16 are tried; hasIndex skips indices past the end of
                        // the list.
                        for (i in 0..preloadSize) {
                            val index = i+1
                            if (ListUtils.hasIndex(copyOnWriteData, index)) {
                                offlineHelper.cacheFeedModel(
                                    copyOnWriteData[index]
                                )
                            }
                        }
                    }
                }
                .onError { e: Throwable? -> false }
                .apply()
        }



        // Polls once a second, for up to 30 tries, until the feed is cached, then saves it
        private fun awaitAndCache(source: FeedModelExtra) {
            var attempts = 0
            var cached = false
            while (!cached) {
                // Sleeps before each check, so the first check comes after one second; after 30
                // failed checks it returns without inserting, having blocked its worker thread for
                // about 30 seconds.
                Thread.sleep(1000)
                cached = !PlayListController.getInstance().isFeedNotCached(source.feedModel)
                attempts++
                if (attempts >= 30 && !cached) {
                    return
                }
            }
            DomainFacade.getInstance().repositories.localMusicRepository()
                .insertOfflineMusic(MediaFeedMapper.toStatisticsEntity(source.feedModel, source.extra?.pvId ?: ""))
        }
    }
}
