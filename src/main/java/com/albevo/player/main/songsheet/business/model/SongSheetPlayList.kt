package com.albevo.player.main.songsheet.business.model

import com.lanrenex.datasource.repository.http.configuration.HttpMarker
import app.parser.ResultParser

/**
 * 歌单歌曲列表
 *
 */
data class SongSheetPlayList<E : HttpMarker, M>(
    // 歌曲列表
    @com.google.gson.annotations.SerializedName(alternate = ["music_list"], value = "list")
    private val list: List<E>?,
    private val consumeType: Int?,
    private val lastId: String? = "",
    private val mode: String? = "",
) : HttpMarker, ResultParser<E, SongSheetPlayListModel<M>> {

    override fun parse(block: ((E) -> Unit)?): SongSheetPlayListModel<M> = SongSheetPlayListModel(
        list = if (list.isNullOrEmpty()) {
            // Null and empty both give an empty list, never null.
            emptyList()
        } else {
            mutableListOf<M>().apply {
                list.forEach {
                    // with a block, items are only handed to it and not collected
                    if (null != block) {
                        block.invoke(it)
                        // Only this item is skipped. With a block, the returned list is always
                        // empty.
                        return@forEach
                    }
                    // Items that are not a ResultParser are dropped. The cast is unchecked, so a
                    // mismatched M fails only where an item is read.
                    if (it is ResultParser<*, *>) {
                        @Suppress("UNCHECKED_CAST")
                        add(it.parse(null) as M)
                    }
                }
            }
        },
        consumeType = consumeType,
        lastId = lastId,
        mode = mode,
    )

    companion object {

        private const val serialVersionUID: Long = -1325252923802504001L

        // A null entity hands all four values to block as null.
        @JvmStatic
        fun <E : HttpMarker, M, R> applyBlock(
            entity: SongSheetPlayList<E, M>?,
            block: (list: List<E>?, lastId: String?, mode: String?, consumeType: Int?) -> R
        ): R = block.invoke(entity?.list, entity?.lastId, entity?.mode, entity?.consumeType)

    }
}
