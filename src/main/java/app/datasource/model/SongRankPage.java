package app.datasource.model;

import com.albevo.player.v2.repository.media.data.SongInfo;

import java.util.List;

/**
 * One page of the songs of a song sheet or rank list.
 */
public class SongRankPage {

    private int lastId;
    private List<SongInfo> list;

    public int getLastId() {
        return lastId;
    }

    public List<SongInfo> getList() {
        return list;
    }
}
