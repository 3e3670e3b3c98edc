/*
 * Number-paged song list built on CommonListPresenter; loadData returns the next page for the base
 * class to handle.
 */
package app.songlist;

import app.model2.SingPageData;

import com.albevo.player.v2.ui.common.CommonListPresenter;
import com.lanrenex.domain.DomainFacade;

public class SongListPresenter extends CommonListPresenter<SingPageData, SongListView> {

    private static final int PAGE_SIZE3 = 20;

    public SongListPresenter(SongListView view) {
        super(view);
    }

    @Override
    public SingPageData loadData(boolean isRefresh) {
        // Refresh asks for page 1; otherwise one past the page of the data already held.
        int page = 1;
        if (!isRefresh) {
            page = data.getPage() + 1;
        }
        return DomainFacade
                .getInstance()
                .getBusinessManager()
                .songLibraryService()
                .songList(page, PAGE_SIZE3);
    }
}
