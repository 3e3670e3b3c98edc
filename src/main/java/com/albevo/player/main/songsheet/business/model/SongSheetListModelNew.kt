/*
 * Converts a nullable SongSheetListEntityNew into this paged list state, wrapping each SongEntity
 * in a SongSheetEntry around a SongSheetModelNew and storing the cursor and count; asSongSheetList
 * changes and returns this same instance.
 */
package com.albevo.player.main.songsheet.business.model

import com.albevo.player.v2.business.common.PagedListState
import app.datasource.model.SongEntity
import app.datasource.model.SongSheetListEntityNew

/**
 * 列表Model
 *
 */
data class SongSheetListModelNew(
    // 歌单列表
    var list: List<SongSheetEntry>? = emptyList(),
    // 游标
    var lastId: Int = 0,
    var count: Int? = 0,
) : PagedListState() {

    fun asSongSheetList(
        entity: SongSheetListEntityNew?,
        type: Int = 0
    ): SongSheetListModelNew {
        // A null entity leaves list, cursor and count unchanged.
        if (entity != null) {
            this.list = buildModels(entity.getList(), type)
            setLastId(entity.getLastId())
            this.count = entity.getCount()
        }
        return this
    }

    private fun buildModels(
        list: List<SongEntity>?,
        type: Int,
    ): List<SongSheetEntry> {
        val models = mutableListOf<SongSheetEntry>()
        // A null source list gives an empty list, so list is set to empty rather than null.
        list?.forEach {
            // A null or blank song type defaults to "1", so " " becomes "1".
            val model = SongSheetEntry().also { model ->
                model.source = SongSheetModelNew(
                    id = it.id,
                    uid = it.uid,
                    playlistName = it.playlistName,
                    musicNum = it.musicNum,
                    cover = it.cover,
                    isPrivate = it.isPrivate,
                    isCollect = it.isCollect,
                    status = it.status,
                    visibleMusicNum = it.visibleMusicNum,
                    type = it.type.orEmpty()
                        .takeIf { value -> value.isNotBlank() } ?: "1",

                )
                // position gets the caller's type argument, the same for every entry, not the
                // entry's index.
                model.position = type
            }
            models.add(model)
        }
        return models
    }
}
