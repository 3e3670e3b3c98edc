package com.albevo.player.v2.utils.publish

import com.albevo.player.v2.common.uploadFilter.UploadFilterManager
import com.bilibili.boxing.model.entity.impl.AudioMedia

/**
 * Publish state of the local audio picker shared process-wide: the local audio matched to each
 * recommended music id (rid), the audio the user has selected, and whether published music is
 * recorded in the local publish history.
 */
object PublishHelper {

    /** Recommended music id to the local audio matched to it. */
    val ridMediaMap: MutableMap<String, AudioMedia> = HashMap()

    /** Audio selected for publishing; a published file is removed from here. */
    val selectedMedias: MutableList<AudioMedia> = ArrayList()

    /** True keeps a PublishedMusic record of every published file. */
    @Volatile
    var isRecordEnabled: Boolean = false

    private var holders = 0

    /** A publish screen opens; the state above lives while any publish screen is open. */
    fun init() {
        holders++
    }

    /** A publish screen closes; the last one to close clears the matched and selected audio. */
    fun release() {
        holders--
        if (holders <= 0) {
            holders = 0
            ridMediaMap.clear()
            selectedMedias.clear()
        }
    }

    fun attach() = init()

    fun detach() = release()

    enum class LoadState { IDLE, LOADING, COMPLETED }

    /** COMPLETED once startMatch has matched the selected audio to their recommendations. */
    @Volatile
    var loadState = LoadState.IDLE
        private set

    /** Local audio this user has published, and local audio other users have published. */
    val publishedMedias: MutableList<AudioMedia> = ArrayList()
    val coverMedias: MutableList<AudioMedia> = ArrayList()

    val matchedMediaMap: HashMap<String, AudioMedia>
        get() = HashMap(ridMediaMap)

    val matchedMedias: List<AudioMedia>
        get() = ArrayList(ridMediaMap.values)

    /** Published music is loaded and the local list sorted while publish records are kept. */
    val isEnabled: Boolean
        get() = isRecordEnabled

    /** True while the upload filter (the "upload_filter" paths) leaves some audio out. */
    val isFilterEnabled: Boolean
        get() = UploadFilterManager.getInstance().filters.isNotEmpty()

    /** The recommended group shows unless the upload filter tip takes its place. */
    fun shouldShowRecommendGroup(): Boolean = !isFilterEnabled

    /** Keys each selected audio that came from a recommendation by that recommendation's id. */
    fun startMatch() {
        if (loadState != LoadState.IDLE) return
        loadState = LoadState.LOADING
        for (media in selectedMedias) {
            val rid = media.o()
            if (!rid.isNullOrEmpty()) ridMediaMap[rid] = media
        }
        loadState = LoadState.COMPLETED
    }

    /** The matched or selected audio whose title holds the recommended name; first is whether any. */
    fun matchRecommend(name: String): Pair<Boolean, List<AudioMedia>> {
        val found = (ridMediaMap.values + selectedMedias).distinct()
            .filter { it.title?.contains(name, ignoreCase = true) == true }
        return Pair(found.isNotEmpty(), found)
    }

    /** Matching starts over; clearMatched also drops the matched and selected audio. */
    fun reset(clearMatched: Boolean) {
        loadState = LoadState.IDLE
        publishedMedias.clear()
        coverMedias.clear()
        if (clearMatched) {
            ridMediaMap.clear()
            selectedMedias.clear()
        }
    }
}
