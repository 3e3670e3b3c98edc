package app.playlist2;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

/**
 * This id is a long that reads 0 when absent, unlike the String playlist ids elsewhere.
 */
public class SeekPlaylist implements HttpMarker {

    private static final long serialVersionUID = 3033509628346289698L;

    private long seekPlaylistId;

    public long getSeekPlaylistId() {
        return seekPlaylistId;
    }
}
