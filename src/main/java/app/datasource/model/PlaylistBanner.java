package app.datasource.model;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

/**
 * A banner of the playlist square.
 */
public class PlaylistBanner implements HttpMarker {
}
