/*
 * Immutable holder for a list page of items of type M, with its consume type, last id and mode.
 */
package com.albevo.player.main.songsheet.business.model

data class SongSheetPlayListModel<M>(
    private val list: List<M>?,
    private val consumeType: Int?,
    private val lastId: String? = "",
    private val mode: String? = ""
)
