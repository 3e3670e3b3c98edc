/*
 * Provides a do-nothing implementation of SongSheetEventListener: every callback override here has
 * an empty body, so a subclass can override just the song-sheet events it reacts to and leave the
 * rest silent.
 */
package app.songsheet.view

import app.player.exceptions.ApiException
import com.albevo.player.main.songsheet.business.model.SongSheetBanner
import com.albevo.player.main.songsheet.business.model.SongSheetConsumeModel
import com.albevo.player.main.songsheet.business.model.SongSheetEntry
import com.albevo.player.main.songsheet.business.model.SongSheetFilter
import com.albevo.player.main.songsheet.business.model.SongSheetListModel2
import com.albevo.player.main.songsheet.business.model.SongSheetModel
import com.albevo.player.v2.business.media.model.MusicItem

/**
 * Kept open rather than abstract, so it can also be instantiated directly as a listener that
 * discards every event.
 */
open class SongSheetCallbackAdapter : SongSheetEventListener {


    override fun onSongsLoadFailed(isRefresh: Boolean) {
    }

    override fun showToast(msg: String?) {

    }

    override fun setPrivate(isPrivate: Boolean) {
    }

    override fun onActionFailed(msg: String?) {
    }

    override fun onHeaderLoaded(model: SongSheetBanner?) {
    }

    /**
     * Nothing is read from the parameters, so a null list or null isRefresh is simply ignored; an
     * override must handle those nulls itself.
     */
    override fun onSelfBuildSheetsLoaded(
        list: List<SongSheetEntry>?,
        count: Int,
        isRefresh: Boolean?
    ) {
    }

    override fun onCollectSheetsLoaded(
        list: List<SongSheetEntry>?,
        count: Int,
        isRefresh: Boolean?
    ) {
    }

    override fun onSheetCreated(
        model: SongSheetModel,
        title: String?
    ) {
    }

    override fun onSheetSaved(result: SongSheetModel) {
    }

    override fun onSheetInfoLoaded(songSheetModel: SongSheetModel) {
    }

    override fun onSongsLoaded(model: SongSheetConsumeModel?, isRefresh: Boolean) {
    }

    override fun onEditableSheetLoaded(songSheetModel: SongSheetModel) {
    }

    override fun onCoverUploaded(model: SongSheetFilter?) {
    }

    override fun onSheetDeleted(id: String?, type: String?) {
    }

    /**
     * Position is nullable here and in onSongAdded; overrides that index into a list must check it
     * first.
     */
    override fun onSongRemoved(
        songSheetModel: SongSheetModel,
        feedModel: MusicItem,
        position: Int?
    ) {
    }

    override fun onSongAdded(
        songSheetModel: SongSheetModel,
        feedModel: MusicItem,
        position: Int?
    ) {
    }

    override fun onSelfAndCollectSheetsLoaded(
        selfSS: SongSheetListModel2?,
        collectSS: SongSheetListModel2?
    ) {
    }

    /**
     * The exception is dropped here, so a subclass that wants failures surfaced must override this
     * and onSongsLoadFailed.
     */
    override fun onSheetsLoadFailed(
        e: ApiException,
        isRefresh: Boolean
    ) {
    }


    override fun onSheetOfMusicLoaded(model: SongSheetModel, position: Int) {
    }

    override fun onResult(result: SongSheetModel) {
    }


    override fun onDataLoaded() {
    }

}
