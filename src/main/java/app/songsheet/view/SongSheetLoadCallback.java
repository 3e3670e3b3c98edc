/*
 * Callback contract for a song sheet browsing screen: it reports categories, pages of sheets and
 * groups, as well as completion, error messages and the refresh indicator.
 */
package app.songsheet.view;

import com.albevo.player.main.songsheet.business.model.SongSheetCategory;
import com.albevo.player.main.songsheet.business.model.SongSheetGroup;
import com.albevo.player.main.songsheet.business.model.SongSheetPage;

import java.util.List;

public interface SongSheetLoadCallback {
    void onCategoriesLoaded(List<SongSheetCategory> list);

    void onSongSheetsLoaded(List<SongSheetPage> list, boolean isRefresh);

    void onGroupsLoaded(List<SongSheetGroup> list);

    void onLoadComplete();

    void showError(String msg);

    void setRefreshing(boolean isRefresh);
}
