/*
 * Holds one page of a music list: its SongInfo entries plus lastId and mode strings. There are no
 * setters, so each field stays null unless a deserializer fills it.
 */
package com.albevo.player.v2.repository.media.data;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;
import java.util.List;

public class MusicListResponse implements HttpMarker {
    private static final long serialVersionUID = -3574821150639297882L;
    private String lastId;
    private String mode;
    private List<SongInfo> musicList;


    public String getLastId() {
        return lastId;
    }

    public String getMode() {
        return mode;
    }

    public List<SongInfo> getMusicList() {
        return musicList;
    }
}
