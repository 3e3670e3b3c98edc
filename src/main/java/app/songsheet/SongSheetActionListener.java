package app.songsheet;

import com.albevo.player.main.songsheet.business.model.SongSheetModel;

/**
 * 歌单item回调接口
 */
public interface SongSheetActionListener {

    /**
     * Update success takes the submitted title and the failures take the error text; create
     * success takes the whole sheet model.
     */
    void onSongSheetUpdated(String title);

    void onUpdateFailed(String error);

    void onCreateFailed(String error);

    void onSongSheetCreated(SongSheetModel model);
}
