/*
 * Carries one page of song entities from an HTTP response, with a count defaulting to 0 and a
 * nullable lastId, exposed through read-only getters.
 */
package app.datasource.model

import com.lanrenex.datasource.repository.http.configuration.HttpMarker

data class SongSheetListEntityNew(
    private var list: List<SongEntity>?,
    private var count: Int? = 0,
    private var lastId: String? = null,
) : HttpMarker {

    fun getList(): List<SongEntity>? = list

    fun getCount(): Int? = count

    fun getLastId(): String? = lastId

    companion object {
        private const val serialVersionUID = -5274252869132625997L
    }
}
