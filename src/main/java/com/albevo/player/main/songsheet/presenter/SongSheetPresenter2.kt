/*
 * Runs every song-sheet action for one screen (loading, paging, editing, sharing, collecting,
 * pinning songs and uploading covers) as background tasks. Each public method queues one or two
 * tasks that call the song-sheet business layer through DomainFacade. Results go back to the
 * optional SongSheetEventListener, and errors mostly reach it only when they are ApiException
 * instances. Paging cursors and in-flight flags are kept in fields shared between calls, so the
 * refresh and load-more methods for the same list must be used together for paging to continue
 * correctly.
 */
package com.albevo.player.main.songsheet.presenter

import android.util.Pair
import com.albevo.fm.R
import com.albevo.player.base.manager.ab.AbSwitchManager
import com.albevo.player.base.manager.account.AccountManager
import com.albevo.player.filecloud.OssUploader
import com.albevo.player.main.songsheet.business.model.SongSheetFilter
import com.albevo.player.main.songsheet.business.model.SongSheetListModel2
import com.albevo.player.main.songsheet.business.model.SongSheetModel
import com.albevo.player.services.base.AppContext2
import com.albevo.player.v2.business.media.model.MusicItem
import com.albevo.player.v2.utils.MainHandler
import com.lanrenex.base.livemirror.LiveMirror
import com.lanrenex.base.worker.WorkPoolAgent
import com.lanrenex.base.worker.WorkTask
import com.lanrenex.domain.DomainFacade
import com.lanrenex.ui.app.mvp.MvpPresenter
import app.player.exceptions.ApiException
import app.songsheet.view.SongSheetEventListener
import com.albevo.player.v2.ui.modules.task.v3.adapterv3.holder.utils.ErrorLogger

/**
 * Builds no work itself; every method below uses getWorkPool() from MvpPresenter, and a null
 * callback makes all view notifications no-ops.
 */
class SongSheetPresenter2(
    callback: SongSheetEventListener?
) : MvpPresenter() {

    private val view: SongSheetEventListener? = callback

    /**
     * Set while loadSelfAndCollectSheets has requests outstanding; further calls return early
     * until both requests have reported.
     */
    private var isSSRefreshing: Boolean = false
    /**
     * Checked by canLoadMoreFeed; it is true from the moment loadFeedList schedules its task until
     * success or error clears it.
     */
    private var isSongSheetListRequesting: Boolean = false
    /**
     * Becomes true only after a feed page came back with at least one song; it starts false, so
     * canLoadMoreFeed is false until a first page has loaded.
     */
    private var hasMoreSongSheetList: Boolean = false

    /**
     * Holds the upload listener created in uploadSheetCover, so the presenter keeps a reference to
     * the most recent one.
     */
    private var uploadCallback: OssUploader.KeyUploadCallback? = null
    /**
     * Paging cursors are kept as strings; "0" means the first page. Self-built and collected lists
     * convert them with toIntOrNull before the request, while the song list passes its cursor as a
     * string.
     */
    private var selfBuildLastId = "0"
    /**
     * True means no self-built page request is running; loadSelfBuildSheets sets it false and both
     * outcomes set it back to true.
     */
    private var selfBuildSongSheetApiState: Boolean = true
    private var collectLastId = "0"
    private var collectSongSheetApiState: Boolean = true
    private var songSheetDetailSongListLastId = "0"

    companion object {
        /**
         * Page size sent with every list request in this class.
         */
        const val LIMIT = 20

        @JvmStatic
        fun saveSheet(model: SongSheetModel, remoteCover: String?) {
            WorkPoolAgent.getInstance()
                .task {
                    DomainFacade.getInstance()
                        .businessManager
                        .songSheetBusiness
                        .updateSongSheet(model.getId(), model.title, model.desc, remoteCover)
                }
                .success { model2 ->
                    val result = if (model2.id.isNullOrBlank() || model2.title.isNullOrBlank()) model else model2
                    if (!model2.cover.isNullOrBlank()) {
                        // The server cover is copied only when the server returned one and the
                        // local model had none, so an existing local cover is never overwritten.
                        if (model.cover.isNullOrBlank()) {
                            result.setCover(model2.cover)
                        }
                    }
                    // A local status of "3" is reported as "1" after saving.
                    if (model.status == "3") {
                        result.setStatus("1")
                    }
                    // Same channel name and code 22 as saveSongSheet, so listeners cannot tell
                    // which of the two methods posted.
                    LiveMirror.getInstance().post("songSheetEditState", Pair(result, 22))
                }
                .error { error ->
                    if (error is ApiException) {
                        ErrorLogger.log(error.message)
                    }
                    false
                }
                .apply()
        }
    }

    /**
     * Same save flow as the companion saveSheet, but it also notifies the view before broadcasting
     * the edit state.
     */
    fun saveSongSheet(model: SongSheetModel, remoteCover: String?) {
        getWorkPool().task {
            DomainFacade.getInstance()
                .businessManager
                .songSheetBusiness
                .updateSongSheet(model.getId(), model.title, model.desc, remoteCover)
        }
            .success { model2 ->
                val result = if (model2?.id.isNullOrBlank() || model2?.title.isNullOrBlank()) model else model2
                val cover = model2?.cover
                if (!cover.isNullOrBlank()) {
                    if (model.cover.isNullOrBlank()) {
                        result.setCover(cover)
                    }
                }
                if (model.status == "3") {
                    result.setStatus("1")
                }
                view?.onSheetSaved(result)
                LiveMirror.getInstance().post("songSheetEditState", Pair(result, 22))
            }
            .error { error ->
                if (error is ApiException) {
                    view?.onActionFailed(error.message)
                }
                false
            }
            .apply()
    }

    /**
     * Loads one page of the user's collected sheets. With isRefresh the cursor is reset to the
     * first page, otherwise the page after the last one loaded.
     */
    fun loadCollectSheets(uid: String?, isRefresh: Boolean = false) {
        // Cleared before scheduling so isCollectIdle reports busy while the task is queued or
        // running.
        collectSongSheetApiState = false
        getWorkPool().task {
            // The reset happens inside the task, just before the request reads the cursor.
            if (isRefresh) {
                collectLastId = "0"
            }
            DomainFacade.getInstance().businessManager.songSheetBusiness
                .getUserFavoriteSongSheets(
                    uid.orEmpty(),
                    collectLastId.toIntOrNull() ?: 0, LIMIT
                )
        }
            .success { page ->
                val lastId = page?.getLastId()
                // A blank lastId leaves the cursor unchanged, so the next load-more asks for the
                // same page again.
                if (!lastId.isNullOrBlank()) {
                    collectLastId = lastId
                }
                view?.onCollectSheetsLoaded(
                    page.getList() ?: mutableListOf(),
                    page.getLastIdValue() ?: 0, isRefresh
                )
                collectSongSheetApiState = true
            }
            .error { error ->
                if (error is ApiException) {
                    // Non-API errors give the view no callback, but the idle flag below is still
                    // restored.
                    view?.onSheetsLoadFailed(error, isRefresh)
                }
                collectSongSheetApiState = true
                false
            }
            .apply()
    }

    /**
     * Fetches the first page of self-built and collected sheets in parallel and reports both
     * together. Both requests start at offset 0 whatever the stored cursors are, but their lastIds
     * become the cursors that later loadSelfBuildSheets and loadCollectSheets calls continue from.
     */
    fun loadSelfAndCollectSheets(uid: String?) {
        // A login type other than 1 with the "new_user_center_ab" switch on gets two empty models
        // and no request; isSSRefreshing is not touched on this path.
        if (AccountManager.getInstance2().loginType != 1
            && AbSwitchManager.getInstance().isSwitchOn("new_user_center_ab")
        ) {
            view?.onSelfAndCollectSheetsLoaded(SongSheetListModel2(), SongSheetListModel2())
            return
        }
        // A null or blank uid returns without notifying the view.
        if (uid.isNullOrBlank()) return
        if (isSSRefreshing) return
        var ssSelf: SongSheetListModel2? = null
        var ssCollect: SongSheetListModel2? = null
        // The view is notified once both the self-built and the collected requests have finished
        var completeNum = 0
        // Set before either task is queued and cleared only by whichever callback raises
        // completeNum to 2.
        isSSRefreshing = true
        getWorkPool().task {
            DomainFacade.getInstance().businessManager.songSheetBusiness
                .getUserSongSheets(uid, 0, LIMIT)
        }
            .success { page ->
                completeNum++
                ssSelf = page
                if (!page.getLastId().isNullOrBlank()) {
                    selfBuildLastId = page.getLastId()
                }
                // The second finisher reports; e.g. self succeeds (1), then collect fails (2), so
                // the view receives ssSelf and a null ssCollect.
                if (completeNum == 2) {
                    isSSRefreshing = false
                    view?.onSelfAndCollectSheetsLoaded(ssSelf, ssCollect)
                }
            }
            .error { error ->
                completeNum++
                if (error is ApiException) {
                    view?.onActionFailed(error.message)
                }
                if (completeNum == 2) {
                    isSSRefreshing = false
                    view?.onSelfAndCollectSheetsLoaded(ssSelf, ssCollect)
                }
                false
            }
            .apply()
        getWorkPool().task {
            DomainFacade.getInstance().businessManager.songSheetBusiness
                .getUserFavoriteSongSheets(uid, 0, LIMIT)
        }
            .success { page ->
                completeNum++
                ssCollect = page
                if (!page.getLastId().isNullOrBlank()) {
                    collectLastId = page.getLastId()
                }
                if (completeNum == 2) {
                    isSSRefreshing = false
                    view?.onSelfAndCollectSheetsLoaded(ssSelf, ssCollect)
                }
            }
            .error { error ->
                completeNum++
                if (error is ApiException) {
                    view?.onActionFailed(error.message)
                }
                if (completeNum == 2) {
                    isSSRefreshing = false
                    view?.onSelfAndCollectSheetsLoaded(ssSelf, ssCollect)
                }
                false
            }
            .apply()
    }

    /**
     * Loads the sheet header; onDataLoaded is called after both success and failure, so the view
     * can end its loading state either way.
     */
    fun loadSheetDetailInfo(playlistType: String?, playlistId: String?) {
        getWorkPool().task {
            DomainFacade.getInstance().businessManager.songSheetBusiness
                .getSongSheetItem(playlistType, playlistId)
        }
            .success { banner ->
                view?.onHeaderLoaded(banner)
                view?.onDataLoaded()
            }
            .error { error ->
                if (error is ApiException) {
                    view?.onActionFailed(error.message)
                }
                view?.onDataLoaded()
                false
            }
            .apply()
    }

    /**
     * Loads one page of songs for the sheet and channel. Paging uses
     * songSheetDetailSongListLastId, which isRefresh resets to "0" inside the task.
     */
    fun loadFeedList(
        playlistType: String?,
        playlistId: String?,
        channel: String?,
        isRefresh: Boolean
    ) {
        isSongSheetListRequesting = true
        getWorkPool().task {
            if (isRefresh) {
                songSheetDetailSongListLastId = "0"
            }
            DomainFacade.getInstance().businessManager.songSheetBusiness
                .getPlaylistSongsByChannel(playlistType, playlistId, channel, songSheetDetailSongListLastId, LIMIT)
        }
            .success { feed ->
                val lastId = feed?.getLastId()
                if (!lastId.isNullOrBlank()) {
                    songSheetDetailSongListLastId = lastId
                }
                view?.onSongsLoaded(feed, isRefresh)
                // An empty or null page turns hasMoreSongSheetList off, which stops
                // canLoadMoreFeed until a refresh returns songs.
                hasMoreSongSheetList = feed?.getList()?.isNotEmpty() ?: false
                isSongSheetListRequesting = false
            }
            .error {
                view?.onSongsLoadFailed(isRefresh)
                isSongSheetListRequesting = false
                false
            }
            .apply()
    }

    /**
     * True only when no feed request is running and the last page returned songs.
     */
    fun canLoadMoreFeed(): Boolean {
        return !isSongSheetListRequesting && hasMoreSongSheetList
    }

    fun isCollectIdle(): Boolean {
        return collectSongSheetApiState
    }

    fun isSelfBuildIdle(): Boolean {
        return selfBuildSongSheetApiState
    }

    /**
     * Mirrors loadCollectSheets for the user's own sheets, with selfBuildLastId as cursor and
     * selfBuildSongSheetApiState as busy flag.
     */
    fun loadSelfBuildSheets(uid: String?, isRefresh: Boolean = false) {
        selfBuildSongSheetApiState = false
        getWorkPool().task {
            if (isRefresh) {
                selfBuildLastId = "0"
            }
            DomainFacade.getInstance().businessManager.songSheetBusiness
                .getUserSongSheets(uid.orEmpty(), selfBuildLastId.toIntOrNull() ?: 0, LIMIT)
        }
            .success { page ->
                val lastId = page?.getLastId()
                if (!lastId.isNullOrBlank()) {
                    selfBuildLastId = lastId
                }
                view?.onSelfBuildSheetsLoaded(
                    page.getList() ?: mutableListOf(),
                    page.getLastIdValue() ?: 0, isRefresh
                )
                selfBuildSongSheetApiState = true
            }
            .error { error ->
                if (error is ApiException) {
                    view?.onSheetsLoadFailed(error, isRefresh)
                }
                selfBuildSongSheetApiState = true
                false
            }
            .apply()
    }

    /**
     * Unpins a song using the item's code; the view gets the returned model together with the
     * original item and list position.
     */
    fun cancelTopMusic(
        playlistId: String?,
        itemData: MusicItem,
        position: Int?
    ) {
        getWorkPool().task {
            DomainFacade.getInstance().businessManager.songSheetBusiness
                .cancelTopMusic(playlistId, itemData.getCode())
        }
            .success { model -> view?.onSongRemoved(model, itemData, position) }
            .error { error ->
                if (error is ApiException) {
                    view?.onActionFailed(error.message)
                }
                false
            }
            .apply()
    }

    /**
     * Pins a song; the success callback gets the same item and position as the call, so the view
     * can update that row.
     */
    fun setTopMusic(
        playlistId: String?,
        itemData: MusicItem,
        position: Int?
    ) {
        getWorkPool().task {
            DomainFacade.getInstance().businessManager.songSheetBusiness
                .setTopMusic(playlistId, itemData.getCode())
        }
            .success { model -> view?.onSongAdded(model, itemData, position) }
            .error { error ->
                if (error is ApiException) {
                    view?.onActionFailed(error.message)
                }
                false
            }
            .apply()
    }

    fun collectSongSheet(playlistType: String?, playlistId: String?) {
        getWorkPool().task {
            DomainFacade.getInstance().businessManager.songSheetBusiness
                .collectSongSheet(playlistType, playlistId)
        }
            .success { model -> view?.onSheetInfoLoaded(model) }
            .error { error ->
                if (error is ApiException) {
                    view?.onActionFailed(error.message)
                }
                false
            }
            .apply()
    }

    fun shareSongSheet(playlistType: String?, playlistId: String?) {
        getWorkPool().task {
            DomainFacade.getInstance().businessManager.songSheetBusiness
                .reportSongSheetShared(playlistType, playlistId)
            // The report has no result to pass on, so the task yields null and the success block
            // ignores its argument.
            null
        }
            .success { view?.onActionFailed(AppContext2.getInstance().getResources().getString(R.string.toast_share_success)) }
            .error { error ->
                if (error is ApiException) {
                    view?.onActionFailed(error.message)
                }
                false
            }
            .apply()
    }

    fun createSongSheet(title: String?, desc: String?, cover: String?) {
        getWorkPool().task {
            DomainFacade.getInstance().businessManager.songSheetBusiness
                .createSongSheet(title, desc, cover)
        }
            .success { model -> view?.onSheetCreated(model, title) }
            .error { error ->
                if (error is ApiException) {
                    view?.onActionFailed(error.message)
                }
                false
            }
            .apply()
    }

    /**
     * Uploads a local cover image through the profile business uploadAvatar call. The upload
     * result arrives through a KeyUploadCallback rather than the task's success path, so this task
     * has no success block.
     */
    fun uploadSheetCover(coverItemModel: SongSheetFilter) {
        getWorkPool().task(object : WorkTask<Void> {
            override fun execute(): Void? {
                val iProfileService = DomainFacade.getInstance().businessManager.profileBusiness
                this@SongSheetPresenter2.uploadCallback = object : OssUploader.KeyUploadCallback {
                    override fun onSuccess(data: Any) {
                        // Only a String result is treated as the uploaded cover value; any other
                        // type shows the upload-failure toast.
                        if (data is String) {
                            // Callback results are posted to MainHandler.handler, so the model
                            // update and the view calls run on that handler's thread.
                            MainHandler.handler.post {
                                coverItemModel.setCover(data)
                                view?.onCoverUploaded(coverItemModel)
                            }
                        } else {
                            MainHandler.handler.post {
                                view?.showToast(
                                    AppContext2.getInstance().getString(R.string.toast_upload_fail)
                                )
                            }
                        }
                    }

                    override fun onFailure(clientError: String, serverError: String) {
                        // Client and server error texts are joined with one space into a single
                        // toast.
                        MainHandler.handler.post { view?.showToast("$clientError $serverError") }
                    }

                    // Key and progress events are ignored; only the final success or failure
                    // reaches the view.
                    override fun onKeyReady(objectKey: String) {}

                    override fun onProgress(currentSize: Long, totalSize: Long, progress: Int) {}
                }
                iProfileService.uploadAvatar(coverItemModel.getCoverPath(), uploadCallback)
                return null
            }
        })
            .error { error ->
                if (error is ApiException) {
                    view?.showToast(error.message.orEmpty())
                }
                false
            }
            .apply()
    }

    /**
     * Sends 1 for private and 0 for public; on success the view gets back the same flag that was
     * requested.
     */
    fun setSheetPrivate(id: String, isPrivate: Boolean) {
        getWorkPool().task {
            DomainFacade.getInstance().businessManager.songSheetBusiness
                .setSongSheetPrivacy(if (isPrivate) 1 else 0, id)
            null
        }
            .success { view?.setPrivate(isPrivate) }
            .error { error ->
                if (error is ApiException) {
                    view?.onActionFailed(error.message)
                }
                false
            }
            .apply()
    }

    /**
     * Removes one song by its code; the view gets the returned sheet model and the caller's row
     * position.
     */
    fun deleteMusicFromSongSheet(
        id: String?,
        musicCode: String?,
        position: Int
    ) {
        getWorkPool().task {
            DomainFacade.getInstance().businessManager.songSheetBusiness
                .deleteMusicFromSongSheet(id, musicCode)
        }
            .success { model -> view?.onSheetOfMusicLoaded(model, position) }
            .error { error ->
                if (error is ApiException) {
                    view?.onActionFailed(error.message)
                }
                false
            }
            .apply()
    }

    /**
     * The delete returns nothing to pass on, so on success the view is told the id and type it was
     * given.
     */
    fun deleteSongSheet(id: String?, type: String?) {
        getWorkPool().task {
            DomainFacade.getInstance().businessManager.songSheetBusiness
                .deleteSongSheetById(id)
            null
        }
            .success { view?.onSheetDeleted(id, type) }
            .error { error ->
                if (error is ApiException) {
                    view?.onActionFailed(error.message)
                }
                false
            }
            .apply()
    }

    /**
     * On success the view gets a new model carrying only playlistId and playlistType; every other
     * field keeps SongSheetModel's defaults.
     */
    fun uncollectSongSheet(playlistType: String?, playlistId: String?) {
        getWorkPool().task {
            DomainFacade.getInstance().businessManager.songSheetBusiness
                .uncollectSongSheet(playlistType, playlistId)
        }
            .success {
                val model = SongSheetModel()
                model.id = playlistId
                model.type = playlistType
                view?.onEditableSheetLoaded(model)
            }
            .error { error ->
                if (error is ApiException) {
                    view?.onActionFailed(error.message)
                }
                false
            }
            .apply()
    }
}
