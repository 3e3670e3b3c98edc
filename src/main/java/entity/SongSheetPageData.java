package entity;

import java.util.List;

import app.datasource.model.PlaylistInfo;

/**
 * One page of a user's song sheets (/Playlist/getPlaylist).
 */
public class SongSheetPageData {

    private int lastId;
    private List<PlaylistInfo> list;

    public int getLastId() {
        return lastId;
    }

    public List<PlaylistInfo> getList() {
        return list;
    }
}
