package app.datasource.model;

import java.util.List;

import entity.SongInfo;

/**
 * One page of the songs of a playlist.
 */
public class SongListPage {

    private String lastId;
    private List<SongInfo> list;

    public String getLastId() {
        return lastId;
    }

    public List<SongInfo> getList() {
        return list;
    }
}
