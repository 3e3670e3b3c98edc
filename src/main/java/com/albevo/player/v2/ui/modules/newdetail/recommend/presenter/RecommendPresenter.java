/*
 * Loads pages of recommendations through the domain layer and reports them to a RecommendListView.
 * lastId carries the cursor between calls: a refresh clears it before fetching, and each success
 * stores the page's lastId so the next non-refresh call continues from there. A failed refresh
 * therefore leaves the cursor empty.
 */
package com.albevo.player.v2.ui.modules.newdetail.recommend.presenter;

import com.lanrenex.base.worker.ErrorCallback;
import com.lanrenex.base.worker.SuccessCallback;
import com.lanrenex.base.worker.Task;
import com.lanrenex.domain.DomainFacade;
import com.lanrenex.ui.app.mvp.MvpPresenter;

import feed.FeedPage;

public class RecommendPresenter extends MvpPresenter {

    private final RecommendListView view;
    private String lastId;

    public RecommendPresenter(RecommendListView v) {
        view = v;
    }

    public void loadRecommend(final boolean refresh, String code, String channel) {
        worker()
                .task(new Task<FeedPage>() {
                    @Override
                    public FeedPage call() {
                       // The flag is read inside the task, so the cursor is reset when the task
                       // runs, not when loadRecommend is called.
                       lastId= refresh?"":lastId;
                       return DomainFacade.getInstance().getDomain().getRecommendBusiness().fetchRecommendList(channel, code, lastId);
                    }
                })
                .success(new SuccessCallback<FeedPage>() {
                    @Override
                    public void onSuccess(FeedPage data) {
                        lastId=data.getLastId();
                        view.onLoadSuccess(data, refresh);
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public boolean onError(Throwable throwable) {
                        // The refresh flag is passed as the view's retry argument, so the view can
                        // tell a failed refresh from a failed next page.
                        view.onLoadFailed(refresh);
                        return false;
                    }
                })
                .apply();
    }
}
