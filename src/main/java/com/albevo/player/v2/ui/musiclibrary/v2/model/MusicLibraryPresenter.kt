/*
 * Loads music-library data through musicLibraryService inside task() chains and hands each result
 * to the nullable MusicLibraryView. Each load method has the same shape: work runs the service
 * call, onSuccess forwards a non-null result to a view hook, and onError calls a view error hook
 * and shows a message only for ApiException. Two paged feeds keep their own string cursors, which
 * are reset on refresh and advanced from each page's lastId. Category tabs are cached as JSON in
 * AppConfigPersistent, and a flag tracks whether a radio feed request is in flight.
 */
package com.albevo.player.v2.ui.musiclibrary.v2.model

import android.annotation.SuppressLint
import com.google.gson.reflect.TypeToken
import com.albevo.player.v2.persistent.sp.AppConfigPersistent
import com.albevo.player.v2.utils.JsonUtils
import app.player.exceptions.ApiException
import com.lanrenex.domain.DomainFacade
import com.lanrenex.toolkits.android.persistent.core.PersistentManager
import com.lanrenex.ui.app.mvp.MvpPresenter

/**
 * Every view call uses ?., so with a null callback the requests still run and their results are
 * dropped.
 */
class MusicLibraryPresenter(val callback: MusicLibraryView?) : MvpPresenter() {
    /**
     * Set to true when loadRadioFeedList starts and cleared in both its onSuccess and its onError,
     * so it is true only while that request is pending.
     */
    private var isRequestRadioFeedMusicList: Boolean = false
    /**
     * Paging cursor for loadFeedList, where "0" means the first page. It is stored as a String
     * because lastId arrives as one, and a non-numeric value is sent as 0 through toIntOrNull.
     */
    private var categoryPlaylistLastId: String = "0"
    /**
     * Paging cursor for loadSpecialFeedList, with the same "0" and toIntOrNull fallback rules as
     * categoryPlaylistLastId.
     */
    private var channelPlaylistLastId: String = "0"

    @SuppressLint("CheckResult")
    fun loadDjBigCoffee(categoryID: String?) {
        task()
            .work {
                DomainFacade.getInstance().businessManager.musicLibraryService.getPlaylistModel(categoryID)
            }
            .onSuccess { djBigCoffee ->
                if (djBigCoffee != null) {
                    callback?.showDjBigCoffee(djBigCoffee)
                }
            }
            .onError { throwable ->
                if (throwable is ApiException) {
                    callback?.showError(throwable.message)
                }
                false
            }
            .apply()
    }

    @SuppressLint("CheckResult")
    fun loadCategoryMusicInit() {
        task()
            .work {
                DomainFacade.getInstance().businessManager.musicLibraryService.getLibraryModel()
            }
            .onSuccess { categoryMusicInitModel ->
                if (categoryMusicInitModel != null) {
                    callback?.showCategoryMusicInit(categoryMusicInitModel)
                }
            }
            .onError { throwable ->
                callback?.showCategoryMusicInitError()
                // Any failure triggers showCategoryMusicInitError, but only an ApiException also
                // shows its message.
                if (throwable is ApiException) {
                    callback?.showError(throwable.message)
                }
                false
            }
            .apply()
    }

    @SuppressLint("CheckResult")
    fun loadFeedList(categoryId: String?, isRefresh: Boolean) {
        task()
            .work {
                // The reset happens inside work, before the request is built. For example, a
                // cursor left at "40" is sent as 0 on refresh.
                if (isRefresh) {
                    categoryPlaylistLastId = "0"
                }
                DomainFacade.getInstance().businessManager.musicLibraryService.createListRequest(categoryId, categoryPlaylistLastId.toIntOrNull() ?: 0, LIMIT)
            }
            .onSuccess { feedRemoteModelWrap ->
                val lastId = feedRemoteModelWrap?.lastId
                // A null or blank lastId leaves the cursor unchanged, so the next call requests
                // the same offset again.
                if (!lastId.isNullOrBlank()) {
                    categoryPlaylistLastId = lastId
                }
                // Unlike the other success handlers, this one calls showFeed even when the wrap is
                // null.
                callback?.showFeed(feedRemoteModelWrap, isRefresh)
            }
            .onError { throwable ->
                callback?.showTitledFeedError()
                if (throwable is ApiException) {
                    callback?.showError(throwable.message)
                }
                false
            }
            .apply()
    }

    fun loadCategoryTabs() {
        val cached = loadCachedCategoryTab()
        // Cached tabs are shown at once; the network result is only shown when there was no usable cache
        val needRequest = cached?.channels.isNullOrEmpty()
        // The network request always runs. With a cache holding, say, 3 channels, the tabs are
        // shown now and the fresh model only replaces the cache for the next call.
        if (cached != null && !needRequest) {
            callback?.showCategoryTab(cached)
        }
        task()
            .work {
                DomainFacade.getInstance().businessManager.musicLibraryService.getHomeModel()
            }
            .onSuccess { categoryTabModel ->
                if (categoryTabModel != null) {
                    if (needRequest) {
                        callback?.showCategoryTab(categoryTabModel)
                    }
                    // The model is cached whether or not it was shown.
                    cacheCategoryTab(categoryTabModel)
                }
            }
            .onError { throwable ->
                if (throwable is ApiException) {
                    callback?.showError(throwable.message)
                }
                false
            }
            .apply()
    }

    private fun loadCachedCategoryTab(): CategoryTabModel? {
        val cacheJson = PersistentManager.getInstance()
            .getPersistent(AppConfigPersistent::class.java)
            .getCategoryV2TabData(null)
        // A missing or blank cache returns null, which makes needRequest true in loadCategoryTabs.
        if (cacheJson.isNullOrBlank()) {
            return null
        }
        return JsonUtils.fromJson(cacheJson, object : TypeToken<CategoryTabModel>() {}.type)
    }

    private fun cacheCategoryTab(categoryTabModel: CategoryTabModel) {
        // A model with null channels is not written, so the previous cache is kept. An empty
        // channel list is still written, and on the next load it counts as no usable cache.
        if (categoryTabModel.channels == null) {
            return
        }
        PersistentManager.getInstance()
            .getPersistent(AppConfigPersistent::class.java)
            .setCategoryV2TabData(JsonUtils.toJson(categoryTabModel))
    }

    @SuppressLint("CheckResult")
    fun loadSpecialAreaSongSheet(categoryId: String?) {
        task()
            .work {
                DomainFacade.getInstance().businessManager.musicLibraryService.getCategoryInfo(categoryId)
            }
            .onSuccess { specialAreaSongSheetModel ->
                if (specialAreaSongSheetModel != null) {
                    callback?.showSpecialAreaSongSheet(specialAreaSongSheetModel)
                }
            }
            .onError { throwable ->
                if (throwable is ApiException) {
                    callback?.showError(throwable.message)
                }
                false
            }
            .apply()
    }

    @SuppressLint("CheckResult")
    fun loadRadioFeedList(channel: String?, subChannel: String?, isRefresh: Boolean?) {
        isRequestRadioFeedMusicList = true
        task()
            .work {
                DomainFacade.getInstance().businessManager.musicLibraryService.createRequest(channel, subChannel)
            }
            .onSuccess { feedRemoteModelWrap ->
                isRequestRadioFeedMusicList = false
                callback?.showChannelFeed(feedRemoteModelWrap, channel, subChannel, isRefresh)
            }
            .onError { throwable ->
                isRequestRadioFeedMusicList = false
                // isRefresh is passed to the error hook, so the view can tell a failed refresh
                // from a failed load.
                callback?.showChannelFeedError(isRefresh)
                if (throwable is ApiException) {
                    callback?.showError(throwable.message)
                }
                false
            }
            .apply()
    }

    @SuppressLint("CheckResult")
    fun loadSpecialFeedList(categoryId: String?, isRefresh: Boolean) {
        task()
            .work {
                // Same reset rule as loadFeedList, but applied to channelPlaylistLastId, so the
                // two feeds page independently.
                if (isRefresh) {
                    channelPlaylistLastId = "0"
                }
                DomainFacade.getInstance().businessManager.musicLibraryService.createPlaylistRequest(categoryId, channelPlaylistLastId.toIntOrNull() ?: 0, LIMIT)
            }
            .onSuccess { playlistTitle ->
                val lastId = playlistTitle?.lastId
                if (!lastId.isNullOrBlank()) {
                    channelPlaylistLastId = lastId
                }
                // The cursor is updated before this null check. The view gets the title from
                // playlistTitle.getTitle().
                if (playlistTitle != null) {
                    callback?.showTitledFeed(playlistTitle, playlistTitle.getTitle(), isRefresh)
                }
            }
            .onError { throwable ->
                callback?.showTitledFeedError()
                if (throwable is ApiException) {
                    callback?.showError(throwable.message)
                }
                false
            }
            .apply()
    }

    /**
     * Returns true from the start of loadRadioFeedList until that request succeeds or fails.
     */
    fun isRequestRadioFeedMusicList(): Boolean {
        return isRequestRadioFeedMusicList
    }

    companion object {
        /**
         * Page size passed to both paged requests, createListRequest and createPlaylistRequest.
         */
        private const val LIMIT = 20
    }
}
