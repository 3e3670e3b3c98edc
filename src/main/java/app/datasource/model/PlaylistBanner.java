package app.datasource.model;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

/**
 * A banner of the playlist square.
 */
public class PlaylistBanner implements HttpMarker {

    private String id;
    private String cover;
    private String title;
    private String desc;
    private String playCount;
    private String tag;

    public String getId() {
        return id;
    }

    public String getCover() {
        return cover;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getPlayCount() {
        return playCount;
    }

    public String getTag() {
        return tag;
    }
}
