/*
 * Pages through playlists and tracks how many times each playlist was played, and pushes both to a
 * TaoGeIndexView. Each public load method passes a fetch from the playlist business layer to a
 * task built by newTask. That task's success handler updates presenter state and then the view.
 * Paging state is the cursor: it starts at "0", each loaded page replaces it with that page's last
 * id, and refresh resets it before fetching. The play-count map is replaced by loadIndex and
 * extended by loadIndexByIds, and getIndexMap returns that live map.
 */
package com.albevo.player.v2.ui.taoge.vp;

import app.playlist.model.PlaylistPage;
import app.playlist.store.PlayListIndexEntity;

import com.lanrenex.domain.DomainFacade;
import com.lanrenex.ui.app.mvp.MvpPresenter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import util.ListUtils;
import util.StringUtils;

public class TaoGeIndexPresenter extends MvpPresenter {
    /**
     * Sort codes passed unchanged to listPlaylists along with the cursor.
     */
    public static final int ORDER_BY_DEFAULT = 1;
    public static final int ORDER_BY_HOT = 2;

    TaoGeIndexView view;
    /**
     * The cursor is read when the fetch runs, not when loadPage is called; once a page reports an
     * empty last id, loadPage stops requesting.
     */
    private String cursor = "0";
    private int orderBy = ORDER_BY_DEFAULT;
    private Map<String, Integer> indexMap = new HashMap<>();

    public TaoGeIndexPresenter(TaoGeIndexView view) {
        this.view = view;
    }

    public Map<String, Integer> getIndexMap() {
        return indexMap;
    }

    public int getOrderBy() {
        return orderBy;
    }

    /**
     * Only stores the order, which takes effect on the next loadPage or refresh; returning this
     * allows chaining.
     */
    public TaoGeIndexPresenter setOrderBy(int orderBy) {
        this.orderBy = orderBy;
        return this;
    }

    public void loadPage() {
        // An empty cursor, left by a page whose last id was empty, blocks any further request.
        if (StringUtils.isEmpty(cursor)) {
            return;
        }
        newTask().work(this::fetchPage).onSuccess(this::onPageLoaded)
                .onError(this::onPageError).apply();
    }

    private void onPageLoaded(PlaylistPage result) {
        List<PlaylistPage.PlaylistInfo> list = result == null ? null : result.getPlaylists();
        int pageSize = ListUtils.size(list);
        // A null page leaves the cursor unchanged, so the next loadPage asks for the same page
        // again.
        if (result != null) {
            cursor = result.getLastId();
        }
        view.showPage(pageSize, list, ListUtils.isNotEmpty(list));
    }

    private boolean onPageError(Throwable throwable) {
        view.showLoading(false);
        return false;
    }

    private PlaylistPage fetchPage() {
        return DomainFacade.getInstance().getBusinessManager().getPlaylistBusiness().listPlaylists(cursor, orderBy);
    }

    public void loadIndex() {
        newTask().work(this::fetchIndex).onSuccess(this::onIndexLoaded)
                .onError(TaoGeIndexPresenter::ignoreIndexError).apply();
    }

    private static boolean ignoreIndexError(Throwable throwable) {
        return false;
    }

    private void onIndexLoaded(Map result) {
        if (result != null) {
            // A null result, which toIndexMap returns for an empty record list, keeps the previous
            // map rather than clearing it.
            indexMap = result;
        }
        view.showIndex(indexMap);
    }

    private Map fetchIndex() {
        return toIndexMap(DomainFacade.getInstance().getBusinessManager().getPlaylistBusiness().getAllPlayRecords());
    }

    private Map<String, Integer> toIndexMap(List<PlayListIndexEntity> list) {
        if (ListUtils.isEmpty(list)) {
            // Returning null instead of an empty map lets onIndexLoaded keep its old map and lets
            // onIndexMerged skip the view update.
            return null;
        }
        Map<String, Integer> map = new HashMap<>(list.size());
        for (PlayListIndexEntity entity : list) {
            // Entries with fewer than one play are dropped: records (a, 3) and (b, 0) give {a=3},
            // and a duplicate id keeps its last count.
            if (entity.getPlayedNum() < 1) {
                continue;
            }
            map.put(entity.getPlayListId(), entity.getPlayedNum());
        }
        return map;
    }

    public void loadIndexByIds(List<String> playlistIds) {
        newTask().work(() -> fetchIndexByIds(playlistIds)).onSuccess(this::onIndexMerged)
                .onError(TaoGeIndexPresenter::ignoreIdsError).apply();
    }

    private Map fetchIndexByIds(List playlistIds) {
        return toIndexMap(DomainFacade.getInstance().getBusinessManager().getPlaylistBusiness().getPlayRecords(playlistIds));
    }

    private void onIndexMerged(Map result) {
        if (ListUtils.isMapEmpty(result)) {
            return;
        }
        // Merging overwrites the counts for returned ids and never removes ids that are missing
        // from the result.
        indexMap.putAll(result);
        view.showIndex(indexMap);
    }

    private static boolean ignoreIdsError(Throwable throwable) {
        return false;
    }

    public void refresh() {
        // Reset before the task is built so that fetchPageOnRefresh requests from the start.
        cursor = "0";
        newTask().work(this::fetchPageOnRefresh).onSuccess(this::onPageRefreshed)
                .onError(this::onRefreshError).apply();
    }

    private void onPageRefreshed(PlaylistPage result) {
        if (result != null) {
            cursor = result.getLastId();
        }
        List<PlaylistPage.PlaylistInfo> list = result == null ? null : result.getPlaylists();
        int pageSize = ListUtils.size(list);
        view.showRefreshedPage(pageSize, list, pageSize > 0);
    }

    private PlaylistPage fetchPageOnRefresh() {
        return DomainFacade.getInstance().getBusinessManager().getPlaylistBusiness().listPlaylists(cursor, orderBy);
    }

    private boolean onRefreshError(Throwable throwable) {
        view.showLoading(true);
        return false;
    }

    public void collectSong(String songCode) {
        newTask().work(() -> requestCollect(songCode)).onSuccess(this::onCollectSuccess)
                .onError(this::onCollectError).apply();
    }

    private static Object requestCollect(String songCode) {
        // The play count is discarded; success reports showError(null), and a failure passes its
        // throwable to showError.
        DomainFacade.getInstance().getBusinessManager().getPlaylistBusiness().getPlayCount(songCode);
        return null;
    }

    private void onCollectSuccess(Object result) {
        view.showError(null);
    }

    private boolean onCollectError(Throwable throwable) {
        view.showError(throwable);
        return false;
    }
}
