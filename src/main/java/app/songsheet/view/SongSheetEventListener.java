/*
 * Callback contract through which song sheet operations report back. It has separate methods for
 * sheet lists, a sheet's songs, edits, cover uploads and failures, and each receives the models
 * involved. Several list callbacks pass an isRefresh flag along with their data.
 */
package app.songsheet.view;

import com.albevo.player.main.songsheet.business.model.SongSheetBanner;
import com.albevo.player.main.songsheet.business.model.SongSheetConsumeModel;
import com.albevo.player.main.songsheet.business.model.SongSheetEntry;
import com.albevo.player.main.songsheet.business.model.SongSheetFilter;
import com.albevo.player.main.songsheet.business.model.SongSheetListModel2;
import com.albevo.player.main.songsheet.business.model.SongSheetModel;
import com.albevo.player.v2.business.media.model.MusicItem;

import app.player.exceptions.ApiException;

import java.util.List;

public interface SongSheetEventListener {
    void onSheetInfoLoaded(SongSheetModel songSheetModel);

    /**
     * The self-built and the collected sheet lists receive the same arguments; only the method
     * called tells them apart.
     */
    void onSelfBuildSheetsLoaded(List<SongSheetEntry> list, int count, Boolean isRefresh);

    /**
     * Takes a boxed Boolean flag, like onSelfBuildSheetsLoaded, while onSheetsLoadFailed and
     * onSongsLoaded use a primitive boolean.
     */
    void onCollectSheetsLoaded(List<SongSheetEntry> list, int count, Boolean isRefresh);

    void onResult(SongSheetModel result);

    void onSheetSaved(SongSheetModel result);

    /**
     * Identifies the removed sheet only by its id and a type string, not by a model.
     */
    void onSheetDeleted(String id, String type);

    void onSheetCreated(SongSheetModel model, String title);

    void onSheetOfMusicLoaded(SongSheetModel model, int position);

    /**
     * Adding and removing a song report the same sheet, track and position.
     */
    void onSongAdded(SongSheetModel songSheetModel, MusicItem feedModel, Integer position);

    void onSongRemoved(SongSheetModel songSheetModel, MusicItem feedModel, Integer position);

    void onEditableSheetLoaded(SongSheetModel songSheetModel);

    /**
     * Failure counterpart of the sheet list loads; it passes the ApiException together with the
     * refresh flag.
     */
    void onSheetsLoadFailed(ApiException e, boolean isRefresh);

    void showToast(String msg);

    void onActionFailed(String msg);

    void onDataLoaded();

    /**
     * Delivers the self-built and the collected lists together, in that argument order.
     */
    void onSelfAndCollectSheetsLoaded(SongSheetListModel2 selfSS, SongSheetListModel2 collectSS);

    void onHeaderLoaded(SongSheetBanner model);

    void onSongsLoadFailed(boolean isRefresh);

    void setPrivate(boolean isPrivate);

    void onSongsLoaded(SongSheetConsumeModel model, boolean isRefresh);

    void onCoverUploaded(SongSheetFilter model);
}
