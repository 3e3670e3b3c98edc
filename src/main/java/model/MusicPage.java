/*
 * One page of songs: a SongInfo list, a refresh date string, and an int last_id.
 */
package model;

import com.albevo.player.v2.repository.media.data.SongInfo;
import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class MusicPage implements HttpMarker {

    private static final long serialVersionUID = -6045788409780866098L;

    /**
     * Gson maps the JSON key last_id here; the initializer keeps 0 when the key is absent.
     */
    @SerializedName("last_id")
    private int lastId = 0;
    private String refreshDate;

    private List<SongInfo> musicList;

    public int getLastId() {
        return lastId;
    }

    public List<SongInfo> getMusicList() {
        return musicList;
    }

    public String getRefreshDate() {
        return refreshDate;
    }
}
