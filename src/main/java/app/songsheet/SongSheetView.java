/*
 * Display contract for paged song-sheet lists built from SourceSlot data, where isEnd marks the
 * last page. It also covers error messages and sheet detail.
 */
package app.songsheet;

import app.model.SourceSlot;

import com.albevo.player.main.songsheet.business.model.SongSheetModel;

import java.util.List;

/**
 * 歌单View
 */

public interface SongSheetView {

    void showSongSheets(List<SourceSlot> data, boolean isEnd);

    void showMoreSongSheets(List<SourceSlot> data, boolean isEnd);

    void showError(String message);

    void showSongSheetDetail(SongSheetModel songGroupModel);
}
