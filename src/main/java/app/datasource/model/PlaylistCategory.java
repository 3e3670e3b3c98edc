package app.datasource.model;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

/**
 * A category of the playlist square.
 */
public class PlaylistCategory implements HttpMarker {
}
