package app.playlist;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;
import java.util.List;

/**
 * The song sheet of a sign: its title, cover and songs.
 */
public class SignSongsRecord implements HttpMarker {
    private String title;
    private String cover;
    private List<Song> songs;

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public List<Song> getSongs() {
        return songs;
    }

    public static class Song implements HttpMarker {
        private String id;
        private String picture;
        private String channel;
        private String played;

        public String getId() {
            return id;
        }

        public String getPicture() {
            return picture;
        }

        public String getChannel() {
            return channel;
        }

        public String getPlayed() {
            return played;
        }
}
}
