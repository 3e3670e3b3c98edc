/*
 * Carries a recommended list of SongInfo entries, which its getter returns directly without
 * copying.
 */
package app.search.model;

import com.albevo.player.v2.repository.media.data.SongInfo;
import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

import java.util.List;

public class RecommendMusicList implements HttpMarker {
    private static final long serialVersionUID = 406822462391604790L;

    private List<SongInfo> musicList;

    public List<SongInfo> getMusicList() {
        return musicList;
    }
}
