/*
 * Screen contract for song sheets, built on CommonListView of SongSheetResultModel. It covers
 * toasts, loading, empty and error states, follow success, and showing or updating a single sheet
 * at a list position.
 */
package app.songsheet;

import com.albevo.player.main.songsheet.business.model.SongSheetModel;
import com.albevo.player.main.songsheet.business.model.SongSheetResultModel;
import com.albevo.player.v2.ui.common.CommonListView;

public interface SongSheetCallbackView extends CommonListView<SongSheetResultModel> {

    void showToast(String tips);

    void setLoading(boolean loading);

    void showEmpty();

    void showFollowSuccess(String tips);

    void showSongSheet(SongSheetModel model);

    void showErrorMessage(String tips);

    void showSongSheetError();

    void onLoadComplete();

    void updateSongSheet(SongSheetModel sheetModel, int position);

}
