/*
 * Generic playlist payload whose items are read from the JSON key "list" or "music_list". The
 * fields are private, so callers read them only through map.
 */
package app.playlist

import com.google.gson.annotations.SerializedName
import com.lanrenex.datasource.repository.http.configuration.HttpMarker

data class PlayListTitleEntity<E : HttpMarker>(
    @SerializedName(
        value = "list",
        alternate = ["music_list"]
    )
    private val list: List<E>?,
    private val title: String?,
    private val lastId: String? = "",
    private val mode: String? = ""
) : HttpMarker {

    companion object {
        private const val serialVersionUID: Long = -1325252111802504001L

        /**
         * A null entity gives the block four nulls; the block takes lastId, mode and title in a
         * different order from the declaration.
         */
        @JvmStatic
        @JvmSuppressWildcards
        fun <E : HttpMarker, R> map(
            entity: PlayListTitleEntity<E>?,
            block: (list: List<E>?, lastId: String?, mode: String?, title: String?) -> R
        ): R = block(entity?.list, entity?.lastId, entity?.mode, entity?.title)
    }
}
