/*
 * Loads short-video feed pages through the task builder inherited from MvpPresenter and hands the
 * results to a ShortVideoDataView. Channel paging keeps a cursor and a token from each response
 * and sends them with the next request; a load from the top clears both first. A music lookup also
 * clears them and shows its page as a fresh top list. Reports are sent without any result
 * handling.
 */
package com.albevo.player.v2.ui.modules.shortvideo;

import java.util.ArrayList;

import app.model.SourceSlot;
import app.legacy.LegacyAdapter;
import com.albevo.player.v2.business.media.model.FeedItemWrapper;
import com.lanrenex.domain.DomainFacade;
import com.lanrenex.ui.app.mvp.MvpPresenter;
import feed.FeedPage;
import feed.PagedList;

class ShortVideoPresenter extends MvpPresenter {

    private final ShortVideoDataView view;
    /**
     * Paging state taken from the previous response's last id and mode; empty values start from
     * the top.
     */
    private String pageCursor;
    private String pageToken;

    ShortVideoPresenter(ShortVideoDataView shortVideoView){
        this.view = shortVideoView;
    }

    private PagedList<SourceSlot> requestFeed(boolean isFromTop, String channel) {
        // Clearing these before the fetch means a refresh never continues from an older page.
        if (isFromTop) {
            pageCursor = "";
            pageToken = "";
        }
        PagedList<SourceSlot> pagedList = new PagedList<>();
        LegacyAdapter result = DomainFacade.getInstance()
                .getRepository()
                .getFeedRepository()
                .fetchChannelFeed(channel, isFromTop, pageCursor, pageToken);
        // Saved for the next non-top call. The items are copied into a new ArrayList, so later
        // changes to the result's list do not reach the page.
        pageCursor = result.getLastId();
        pageToken = result.getMode();
        pagedList.setHasMore(result.isHasMore());
        pagedList.setItems(new ArrayList<>(result.getFeeds()));
        return pagedList;
    }

    private static FeedPage requestMusicInfo(String channel, String musicID) {
        return DomainFacade.getInstance()
                .getRepository()
                .getFeedRepository()
                .fetchMusicInfo(channel, musicID);
    }

    /**
     * Both the success and error handlers carry isFromTop, so the view can tell a refresh from a
     * page append.
     */
    void loadChannelFeed(String channel, boolean isFromTop) {
        task().supply(() -> requestFeed(isFromTop, channel))
                .onSuccess(pagedList -> onFeedLoaded(isFromTop, pagedList))
                .onError(throwable -> onFeedError(isFromTop, throwable))
                .apply();
    }

    /**
     * Clearing these means a later non-top channel load starts with empty paging values.
     */
    public void loadMusicVideos(String channel, String musicID) {
        pageCursor = "";
        pageToken = "";
        task().supply(() -> requestMusicInfo(channel, musicID))
                .onSuccess(this::dispatchMusicInfo)
                .onError(this::onMusicError)
                .apply();
    }

    public void submitReport(String musicCode) {
        task().supply(() -> sendReport(musicCode))
                .apply();
    }

    private static Void sendReport(String musicCode) {
        DomainFacade.getInstance().getRepository().getReportRepository().postReport(musicCode);
        return null;
    }

    /**
     * Every successful channel load ends with onFeedChanged, after the list has been replaced or
     * extended.
     */
    private void dispatchFeedData(boolean isFromTop, PagedList<SourceSlot> pagedList) {
        if (isFromTop) {
            view.showTopFeed(pagedList);
        } else {
            view.appendFeed(pagedList);
        }
        view.onFeedChanged(pagedList);
    }

    private void onFeedLoaded(boolean isFromTop, PagedList<SourceSlot> pagedList) {
        dispatchFeedData(isFromTop, pagedList);
    }

    private void dispatchMusicInfo(FeedPage page) {
        PagedList<SourceSlot> pagedList = new PagedList<>();
        // Music pages always report that more items can be loaded, whatever the response holds.
        pagedList.setHasMore(true);
        pagedList.setItems(page.getFeeds());
        view.showTopFeed(pagedList);
    }

    /**
     * On error, onFeedChanged receives null, so the view must accept a null list.
     */
    private boolean onFeedError(boolean isFromTop, Throwable throwable) {
        view.setRefreshing(isFromTop);
        view.onFeedChanged(null);
        return false;
    }

    /**
     * Unlike feed errors, this always calls setRefreshing(true) and skips onFeedChanged.
     */
    private boolean onMusicError(Throwable throwable) {
        view.setRefreshing(true);
        return false;
    }
}
