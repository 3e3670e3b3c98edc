package app.playlist;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;
import java.util.List;

/**
 * The songs of a category (sign), with the category title.
 */
public class SignDetailRecord implements HttpMarker {
    private String title;
    private List<Song> songs;

    public String getTitle() {
        return title;
    }

    public List<Song> getSongs() {
        return songs;
    }

    public static class Song implements HttpMarker {
        private String id;
        private String picture;
        private String title;
        private String played;
        private int sort;
        private String channel;

        public String getId() {
            return id;
        }

        public String getPicture() {
            return picture;
        }

        public String getTitle() {
            return title;
        }

        public String getPlayed() {
            return played;
        }

        public int getSort() {
            return sort;
        }

        public String getChannel() {
            return channel;
        }
}
}
