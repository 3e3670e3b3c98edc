package app.datasource.model;

/**
 * A response carrying one playlist.
 */
public class InfoWrapper {

    private PlaylistInfo playlist;

    public PlaylistInfo getPlaylist() {
        return playlist;
    }
}
