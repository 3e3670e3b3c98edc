/*
 * Cursor-paged song ranking list built on CommonListPresenter, fetching 20 entries per call.
 */
package app.songlist;

import app.model2.ChannelListModel;

import com.albevo.player.v2.ui.common.CommonListPresenter;
import com.lanrenex.domain.DomainFacade;

public class SongRankPresenter extends CommonListPresenter<ChannelListModel, SongRankView> {

    private static final int PAGE_SIZE2 = 20;

    public SongRankPresenter(SongRankView view) {
        super(view);
    }

    @Override
    public ChannelListModel loadData(boolean isRefresh) {
        // Cursor is "0" on refresh or when nothing has loaded yet; otherwise the held data's last
        // id continues from there.
        String nextCursor = "0";
        if (!isRefresh && this.data != null) {
            nextCursor = data.getLastId();
        }
        return DomainFacade
                .getInstance()
                .getBusinessManager()
                .songLibraryService()
                .songRankList(nextCursor, PAGE_SIZE2);
    }
}
