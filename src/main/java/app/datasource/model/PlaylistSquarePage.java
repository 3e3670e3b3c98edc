package app.datasource.model;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

/**
 * One page of the playlist square for a category (/PlaylistSquare list).
 */
public class PlaylistSquarePage extends MediaRowsPage implements HttpMarker {
}
