/*
 * Pages a room's song list from the room API, 20 per request, with a server cursor. onRefreshing
 * restarts the cursor at "0"; onLoadmoring continues from the cursor stored by the last successful
 * page. Both fetch methods send the same request, so only the cursor state tells a refresh from a
 * load-more.
 */
package com.albevo.player.v2.ui.followlisten.presenter;

import com.lanrenex.domain.DomainFacade;
import com.lanrenex.ui.app.mvp.MvpPresenter;

import model.MediaPageVo;

public class MemberListPresenter extends MvpPresenter {
    private static final int PAGE_SIZE = 20;
    private final FollowListenSongView view;
    private final String roomCode;
    private String cursor;

    public MemberListPresenter(FollowListenSongView view, String roomCode) {
        this.view = view;
        this.roomCode = roomCode;
    }

    private void handleRefreshResult(MediaPageVo data) {
        // 更新首页歌单数据
        if (view != null) {
            view.appendSongs(data.getSongs(), data.isHasMore());
        }
        // A failed load keeps the previous cursor, so retrying asks for the same page.
        cursor = data.getCursor();

    }

    private boolean handleRefreshError(Throwable throwable) {
        if (view != null) {
            // A refresh failure passes true here and a load-more failure passes false.
            view.finishRefresh(true);
        }
        return false;
    }

    private void handleLoadMoreResult(MediaPageVo data) {
        // 加载更多
        if (view != null) {
            view.showTopSongs(data.getSongs(), data.isHasMore());
        }
        cursor = data.getCursor();
    }

    private boolean handleLoadMoreError(Throwable throwable) {
        if (view != null) {
            view.finishRefresh(false);
        }
        return false;
    }

    public void onRefreshing() {
        // Set before the request so the fetch reads the first-page cursor.
        cursor = "0";

        newRequest()
            .task(() -> fetchFirstPage())
            .onSuccess(data -> handleRefreshResult(data))
            .onError(throwable -> handleRefreshError(throwable))
            .apply();
    }

    /**
     * Before any refresh the cursor field is null, so call onRefreshing first.
     */
    public void onLoadmoring() {
        newRequest()
                .task(() -> fetchNextPage())
                .onSuccess(data -> handleLoadMoreResult(data))
                .onError(throwable -> handleLoadMoreError(throwable))
                .apply();
    }

    private MediaPageVo fetchFirstPage() {
        return DomainFacade.getInstance()
            .getRepository()
            .getRoomApi()
            .getRoomMusicPage(roomCode, cursor, PAGE_SIZE);
    }

    private MediaPageVo fetchNextPage() {
        return DomainFacade.getInstance()
            .getRepository()
            .getRoomApi()
            .getRoomMusicPage(roomCode, cursor, PAGE_SIZE);
    }
}
