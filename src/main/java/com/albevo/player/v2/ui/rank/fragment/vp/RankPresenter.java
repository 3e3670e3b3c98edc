/*
 * Loads pages of ranking data on a work pool and reports them to a RankView. loadPage ignores
 * calls while a load is running, then marks the state as refreshing or loading. It runs
 * requestPage off the main path, and both the success and error callbacks reset the state. The
 * last page kept from the previous success supplies the cursor for the next one.
 */
package com.albevo.player.v2.ui.rank.fragment.vp;

import app.music.data.MusicLibraryService;
import com.albevo.player.mine.profile.business.model.PagedList;
import com.albevo.player.v2.ui.rank.fragment.RankFragment;
import com.albevo.player.v2.utils.LoadState;
import com.lanrenex.domain.DomainFacade;
import com.lanrenex.ui.app.mvp.MvpPresenter;

public class RankPresenter<T> extends MvpPresenter {

    private final RankView<T> view;

    @SuppressWarnings("all")
    LoadState loadState = new LoadState();
    /**
     * Replaced on each success; its last id becomes the cursor for the following non-refresh
     * request.
     */
    private PagedList<T> lastPage;
    private final RankFragment fragment;

    @SuppressWarnings("unchecked")
    public RankPresenter(RankView view, RankFragment fragment) {
        this.view = view;
        this.fragment = fragment;
    }

    private PagedList requestPage(boolean isRefresh, String rankType, String subChannelId) {
        // The cursor is 0 for a refresh or before any page has loaded.
        int lastId = 0;
        if (!isRefresh && lastPage != null) {
            lastId = lastPage.getLastId();
        }
        MusicLibraryService facade = DomainFacade.getInstance().getDomains().getMusicLibraryService();
        // Simple title type requests song ranks, no-title type requests song lists, and any other
        // type requests musician lists; only the last of these sends subChannelId.
        if (fragment.getTitleType() == RankFragment.TITLE_TYPE_SIMPLE) {
            return facade.getSongRankLiveData(rankType, lastId, isRefresh);
        } else if (fragment.getTitleType() == RankFragment.TITLE_TYPE_NO_TITLE) {
            return facade.getSongListLiveData(rankType, lastId, isRefresh);
        } else {
            return facade.getMusicianListLiveData(rankType, lastId, subChannelId, isRefresh);
        }
    }

    private void onPageLoaded(boolean isRefresh, PagedList page) {
        // lastPage is updated before the view is called, so a load-more started from showFeeds
        // already uses the new cursor.
        lastPage = page;
        view.showFeeds(page.getItems(), isRefresh);
        loadState.reset();
    }

    private boolean onPageFailed(boolean isRefresh, Throwable error) {
        view.onLoadError(isRefresh);
        loadState.reset();
        return false;
    }

    /**
     * 加载歌曲列表
     */
    public void loadPage(String rankType, String subChannelId, boolean isRefresh) {
        // For example, a load-more arriving during a refresh is dropped rather than queued.
        if (!loadState.isIdle()) {
            return;
        }
        if (isRefresh) {
            loadState.setRefreshing(true);
        } else {
            loadState.setLoading(true);
        }
        workPool().task(() -> requestPage(isRefresh, rankType, subChannelId))
            .success(page -> onPageLoaded(isRefresh, page))
            .error(error -> onPageFailed(isRefresh, error))
            .apply();
    }
}
