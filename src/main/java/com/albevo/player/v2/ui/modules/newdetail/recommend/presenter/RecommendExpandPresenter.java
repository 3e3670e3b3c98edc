/*
 * Loads recommendation pages for an inline list that ends in a footer. loadRecommend fetches a
 * first or next page and, on a refresh that returns feeds, appends a footer slot. expandItem is
 * driven by that footer and fetches the next page through the same lastId cursor. Both methods
 * read and write that one field, so their calls share paging progress. Results and footer state
 * changes reach the RecommendItemView from the worker's success and error handlers.
 */
package com.albevo.player.v2.ui.modules.newdetail.recommend.presenter;

import com.albevo.player.v2.ui.modules.newdetail.recommend.adapter.RecommendFootModel;
import com.lanrenex.base.worker.ErrorCallback;
import com.lanrenex.base.worker.SuccessCallback;
import com.lanrenex.base.worker.Task;
import com.lanrenex.domain.DomainFacade;
import com.lanrenex.ui.app.mvp.MvpPresenter;

import app.model.SourceSlot;
import feed.FeedPage;

import util.ListUtils;

public class RecommendExpandPresenter extends MvpPresenter {

    private final RecommendItemView view;
    private String lastId;

    public RecommendExpandPresenter(RecommendItemView v) {
        view = v;
    }

    private FeedPage fetchExpand(String channel, String musicCode) {
        // lastId is the paging cursor. A refresh sets it to empty before the first fetch, and each
        // success replaces it with the page's value.
        return DomainFacade.getInstance().getDomain().getRecommendBusiness().fetchRecommendList(channel, musicCode, lastId);
    }

    /**
     * 展开更多的数据
     */
    public void expandItem(String musicCode, String channel, SourceSlot slot) {
        // Only slots whose source is a footer model are expanded; any other slot is ignored.
        if (!(slot.getSource() instanceof RecommendFootModel)) {
            return;
        }
        RecommendFootModel model = (RecommendFootModel) slot.getSource();
        // While a request is running, repeated taps on the same footer return here, so that footer
        // has at most one expand request in flight.
        if (model.getStatus() == RecommendFootModel.STATUS_LOADING) {
            return;
        }
        // The status is set and the view notified before the task starts, so the footer switches
        // to its loading text at once.
        model.setStatus(RecommendFootModel.STATUS_LOADING);
        view.onItemStateChanged(slot);
        worker()
                .task(() -> fetchExpand(channel, musicCode))
                .success((SuccessCallback<FeedPage>) data -> {
                    // The cursor advances even when the page is empty.
                    lastId = data.getLastId();
                    // A page with feeds resets the footer to idle and passes the new items along
                    // with the footer slot. An empty page marks the footer no-more and only
                    // refreshes its row.
                    if (ListUtils.isNotEmpty(data.getFeeds())) {
                        model.setStatus(RecommendFootModel.STATUS_IDLE);
                        view.onMoreLoaded(slot, data.getFeeds());
                    } else {
                        model.setStatus(RecommendFootModel.STATUS_NO_MORE);
                        view.onItemStateChanged(slot);
                    }
                }).error(throwable -> {
                    // On failure the footer goes back to idle so it can be tapped again, and the
                    // cursor keeps its previous value.
                    model.setStatus(RecommendFootModel.STATUS_IDLE);
                    view.onItemStateChanged(slot);
                    return false;
                })
                .apply();
    }

    public void loadRecommend(final boolean refresh, String code, String channel) {
        worker()
                .task(new Task<FeedPage>() {
                    @Override
                    public FeedPage call() {
                        // The refresh flag is read when the task runs, and clearing the cursor
                        // makes the fetch start from the first page.
                        lastId = refresh ? "" : lastId;
                        FeedPage feedPage = DomainFacade.getInstance().getDomain().getRecommendBusiness().fetchRecommendList(channel, code, lastId);
                        // Only a refresh that returns feeds gets a footer. The footer is built
                        // idle with slot position 2 and appended after the feeds, so the returned
                        // list ends with it.
                        if (refresh && ListUtils.isNotEmpty(feedPage.getFeeds())) {
                            SourceSlot slot = new SourceSlot();
                            slot.setPosition(2);
                            RecommendFootModel model = new RecommendFootModel();
                            model.setStatus(RecommendFootModel.STATUS_IDLE);
                            slot.setSource(model);
                            feedPage.getFeeds().add(slot);
                        }
                        return feedPage;
                    }
                })
                .success(new SuccessCallback<FeedPage>() {
                    @Override
                    public void onSuccess(FeedPage data) {
                        lastId = data.getLastId();
                        view.onRecommendLoaded(data.getFeeds());
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public boolean onError(Throwable throwable) {
                        // On failure the view receives null, not an empty list.
                        view.onRecommendLoaded(null);
                        return false;
                    }
                })
                .apply();
    }
}
