package app.datasource.model

import com.lanrenex.datasource.repository.http.configuration.HttpMarker

/**
 * One song sheet (playlist) in a SongSheetListEntityNew page, as the server sends it.
 */
data class SongEntity(
    val id: String? = null,
    val uid: String? = null,
    val playlistName: String? = null,
    val musicNum: String? = null,
    val cover: String? = null,
    val isPrivate: String? = null,
    val status: String? = null,
    val isCollect: String? = null,
    val type: String? = null,
    val visibleMusicNum: String? = null,
) : HttpMarker
