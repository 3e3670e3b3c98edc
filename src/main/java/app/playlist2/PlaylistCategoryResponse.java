package app.playlist2;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

/**
 * Categories of the curated playlists (TaoGe).
 */
public class PlaylistCategoryResponse implements HttpMarker {
}
