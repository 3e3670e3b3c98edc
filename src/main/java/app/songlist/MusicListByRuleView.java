/*
 * View callbacks for rule-filtered track lists, each with a refresh flag.
 */
package app.songlist;

import com.albevo.player.v2.business.media.model.PagedTrackList;

public interface MusicListByRuleView {
    void showMusicList(PagedTrackList songs, boolean reset);

    void finishRefresh(boolean reset);
}
