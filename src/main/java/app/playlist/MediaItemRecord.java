package app.playlist;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

/**
 * A featured item of the music library; tags is a JSON array of tag names.
 */
public class MediaItemRecord implements HttpMarker {
    private String id;
    private String title;
    private String sign;
    private String picture;
    private String played;
    private int sort;
    private String tags;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSign() {
        return sign;
    }

    public String getPicture() {
        return picture;
    }

    public String getPlayed() {
        return played;
    }

    public int getSort() {
        return sort;
    }

    public String getTags() {
        return tags;
    }
}
