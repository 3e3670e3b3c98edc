package app.datasource.model;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

/**
 * A category of the playlist square.
 */
public class PlaylistCategory implements HttpMarker {

    private String id;
    private String title;
    private String cover;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }
}
