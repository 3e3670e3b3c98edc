/*
 * Callbacks that PersonalSongSheetPresenter uses to show a loaded page or to end a failed load.
 */
package com.albevo.player.mine.song.songsheet.presenter;

import com.albevo.player.main.songsheet.business.model.SongSheetListModel;

public interface PersonalSongSheetView {

    void showSongSheetList(SongSheetListModel model, boolean isRefresh);

    void finishRefresh(boolean isRefresh);

}
