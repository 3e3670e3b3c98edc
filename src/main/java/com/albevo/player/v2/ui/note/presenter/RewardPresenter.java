/*
 * Drives a reward screen through RewardView with three independent background loads: the reward
 * list for a music code and source type, the sign state, and sending a reward. Each success and
 * each error goes to its own view method, and the presenter keeps no state between calls.
 */
package com.albevo.player.v2.ui.note.presenter;

import com.albevo.player.v2.business.note.model.DoubleNoteSummary;
import com.albevo.player.v2.business.note.model.GiftResult;
import com.albevo.player.v2.business.note.model.SignResult;
import com.albevo.player.v2.business.note.model.SpendOption;
import com.lanrenex.domain.DomainFacade;
import com.lanrenex.ui.app.mvp.MvpPresenter;

public class RewardPresenter extends MvpPresenter {

    private RewardView view;

    public RewardPresenter(RewardView view) {
        this.view = view;
    }

    public void loadRewards(String musicCode, int sourceType) {
        // Runs on the caller's thread before the task is queued, so the loading state shows before
        // any result or error arrives.
        view.showLoading();
        workPool().task(() -> fetchRewardList(musicCode, sourceType))
                .success(rewardList -> showRewardList(rewardList))
                .error(error -> onRewardListError(error))
                .apply();
    }

    public void loadSignState() {
        workPool().task(() -> fetchSignState())
                .success(signState -> showSignState(signState))
                .error(error -> onSignError(error))
                .apply();
    }

    /**
     * The music code, option and times are passed back with the result so the view can tell which
     * send finished.
     */
    public void sendReward(String musicCode, SpendOption itemModel, int times, int sourceType, int guideType) {
        workPool().task(() -> fetchReward(musicCode, itemModel, times, sourceType, guideType))
                .success(gift -> showReward(musicCode, itemModel, times, gift))
                .error(error -> onRewardError(error))
                .apply();
    }

    /**
     * Both values pass unchanged to the business call.
     */
    private static DoubleNoteSummary fetchRewardList(String musicCode, int sourceType) {
        return DomainFacade.getInstance().getBusinessManager().getNoteBusiness().getRewardList(musicCode, sourceType);
    }

    private static GiftResult fetchReward(String musicCode, SpendOption itemModel, int times, int sourceType, int guideType) {
        // Only the option's type is sent; the whole option is kept for the view callback.
        return DomainFacade.getInstance().getBusinessManager().getNoteBusiness()
                .sendReward(musicCode, itemModel.getType(), times, sourceType, guideType);
    }

    private static SignResult fetchSignState() {
        return DomainFacade.getInstance().getBusinessManager().getNoteBusiness().getSignState();
    }

    private void showSignState(SignResult signState) {
        view.showSignState(signState);
    }

    /**
     * The view takes the gift before the option, the reverse of this method's parameter order.
     */
    private void showReward(String musicCode, SpendOption itemModel, int times, GiftResult gift) {
        view.showReward(musicCode, gift, itemModel, times);
    }

    private boolean onRewardError(Throwable error) {
        view.onRewardError(error);
        return false;
    }

    private void showRewardList(DoubleNoteSummary rewardList) {
        view.showRewardList(rewardList);
    }

    private boolean onRewardListError(Throwable error) {
        view.onRewardListError(error);
        return false;
    }

    private boolean onSignError(Throwable error) {
        view.onSignError(error);
        return false;
    }
}
