package app.datasource.model;

import java.util.List;

import entity.SongRowInfo;

/**
 * One page of the rows of a song sheet detail.
 */
public class MediaRowsPage {

    private String lastId;
    private List<SongRowInfo> list;

    public String getLastId() {
        return lastId;
    }

    public List<SongRowInfo> getList() {
        return list;
    }
}
