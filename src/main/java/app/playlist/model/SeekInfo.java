/*
 * Holds a single long playlist id, which is 0 until the setter runs.
 */
package app.playlist.model;

public class SeekInfo {

    private long seekPlaylistId;

    public long getSeekPlaylistId() {
        return seekPlaylistId;
    }

    public void setSeekPlaylistId(long seekPlaylistId) {
        this.seekPlaylistId = seekPlaylistId;
    }

}
