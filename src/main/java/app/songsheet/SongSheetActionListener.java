package app.songsheet;

import com.albevo.player.main.songsheet.business.model.SongSheetModel;

/**
 * 歌单item回调接口
 */
public interface SongSheetActionListener {

    /**
     * Follow and unfollow take the string n; play takes the whole sheet model.
     */
    void onSongSheetUpdated(String n);

    void onUpdateFailed(String n);

    void onCreateFailed(String id);

    void onSongSheetCreated(SongSheetModel model);
}
