/*
 * Loads the ranking header for RankActivity. loadRankInfo runs the business-layer fetch through
 * the presenter's workflow and forwards a successful result to the view.
 */
package com.albevo.player.v2.ui.rank;

import com.albevo.player.mine.login.business.model.RankInfoModel;
import com.lanrenex.domain.DomainFacade;
import com.lanrenex.ui.app.mvp.MvpPresenter;

public class RankPresenter extends MvpPresenter {

    private RankView view;

    public RankPresenter(RankView view) {
        this.view = view;
    }

    public void loadRankInfo(String rankId) {
        workflow().work(() -> fetchRankInfo(rankId))
                .onSuccess(this::onRankInfoLoaded)
                .onError(RankPresenter::onLoadError)
                .apply();
    }

    private static RankInfoModel fetchRankInfo(String rankId) {
        return DomainFacade.getInstance().getBusinessManager().getMineBusiness().getRankInfo(rankId);
    }

    private void onRankInfoLoaded(RankInfoModel rankInfoModel) {
        view.showRankInfo(rankInfoModel);
    }

    /**
     * Errors are ignored and the view is not updated, so the header keeps its current contents.
     */
    private static boolean onLoadError(Throwable error) {
        return false;
    }
}
