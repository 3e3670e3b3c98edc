package app.datasource.model;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

/**
 * Details of one playlist.
 */
public class PlaylistDetail implements HttpMarker {
}
