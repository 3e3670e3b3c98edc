/*
 * Loads the short-video feed and single-video detail through the domain facade, and passes results
 * to a ShortVideoView. Each public action wraps a blocking call in a workflow whose success and
 * error handlers call back into the view. Paging state lives in pageCursor and pageExtra.
 * fetchFeed sends both with each request and replaces them from the response. A refresh clears
 * them first, and loadMusicDetail clears them too. Play reports use the same workflow with no
 * result handling.
 */
package com.albevo.player.v2.ui.modules.detailstyle2;

import app.legacy.LegacyAdapter;
import app.model.SourceSlot;
import com.lanrenex.domain.DomainFacade;
import com.lanrenex.ui.app.mvp.MvpPresenter;
import feed.FeedPage;
import feed.PagedList;

import java.util.ArrayList;

public class ShortVideoPresenter extends MvpPresenter {
    private String pageCursor;
    private String pageExtra;

    private final ShortVideoView view;

    ShortVideoPresenter(ShortVideoView view) {
        this.view = view;
    }

    void loadFeed(String channel, boolean refresh) {
        this.<PagedList>workflow()

                .run(()-> fetchFeed(refresh, channel))
                .onSuccess((PagedList dataList) -> onFeedLoaded(refresh, dataList))

                .onError(error -> onFeedError(refresh, error))

                .apply();
    }

    public void loadMusicDetail(String channel, String musicCode) {
        // Clearing the cursor means a later non-refresh loadFeed carries no paging values from an
        // earlier feed.
        pageExtra = "";
        pageCursor = "";

        this.<FeedPage>workflow()
                .run(() -> requestMusicDetail(channel, musicCode))
                .onSuccess(ShortVideoPresenter.this::onDetailLoaded)
                .onError(ShortVideoPresenter.this::onDetailError)
                .apply();
    }

    private void onFeedLoaded(boolean refresh, PagedList<SourceSlot> dataList) {
        dispatchFeed(refresh, dataList);
    }

    /**
     * The failure is reported with the refresh flag, and draw completion is still signalled with
     * null, so the view finishes its draw handling on errors too.
     */
    private boolean onFeedError(boolean refresh, Throwable throwable) {
        view.onLoadError(refresh);
        view.onFeedDrawCompleted(null);
        return false;
    }

    private void dispatchFeed(boolean refresh, PagedList<SourceSlot> dataList) {
        if (refresh) {
            view.onFeedRefreshed(dataList);
        } else {
            view.onFeedLoadMore(dataList);
        }

        view.onFeedDrawCompleted(dataList);
    }

    private boolean onDetailError(Throwable throwable) {
        view.onLoadError(true);
        return false;
    }

    /**
     * hasMore is forced true, so the view leaves load-more idle and later pages come from
     * loadFeed.
     */
    private void onDetailLoaded(FeedPage detail) {
        PagedList<SourceSlot> dataList = new PagedList<>();
        dataList.setHasMore(true);
        dataList.setItems(detail.getItems());
        view.onFeedRefreshed(dataList);
    }

    public void reportPlay(String code) {
        this.<Void>workflow()

                .run(()-> sendTrack(code))

                .apply();
    }

    private static Void sendTrack(String code) {
        DomainFacade.getInstance().getBusiness().getReportBusiness().report(code);
        return null;
    }

    private static FeedPage requestMusicDetail(String channel, String rid) {
        return DomainFacade.getInstance().getBusiness().getMusicBusiness().loadShortVideoDetail( channel, rid);
    }

    /**
     * A refresh sends empty values; the response's last id and mode then become the values the
     * next non-refresh call sends.
     */
    private PagedList fetchFeed(boolean refresh, String channel) {
        if (refresh) {
            pageCursor = "";
            pageExtra = "";
        }
        PagedList dataList = new PagedList();
        LegacyAdapter response = DomainFacade.getInstance().getBusiness().getMusicBusiness()
                .loadShortVideoFeed(channel, refresh, pageCursor, pageExtra);
        pageCursor = response.getLastId();
        pageExtra = response.getMode();
        dataList.setHasMore(response.isHasMore());
        dataList.setItems(new ArrayList(response.getItems()));
        return dataList;
    }

}
