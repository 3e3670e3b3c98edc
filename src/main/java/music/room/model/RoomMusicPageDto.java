package music.room.model;

import com.albevo.player.v2.repository.media.data.SongInfo;
import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

import java.util.List;

/**
 * One page of the songs of a listen-together room.
 */
public class RoomMusicPageDto implements HttpMarker {
    private List<SongInfo> musicList;
    private String lastId;

    public List<SongInfo> getMusicList() {
        return musicList;
    }

    public String getLastId() {
        return lastId;
    }
}
