/*
 * Receives RewardPresenter callbacks: showLoading before a reward list load, then the list or its
 * error; each sent reward with its music code, option and count, or an error; and the sign state
 * or its error.
 */
package com.albevo.player.v2.ui.note.presenter;

import com.albevo.player.v2.business.note.model.DoubleNoteSummary;
import com.albevo.player.v2.business.note.model.GiftResult;
import com.albevo.player.v2.business.note.model.SignResult;
import com.albevo.player.v2.business.note.model.SpendOption;

public interface RewardView {
    void showRewardList(DoubleNoteSummary rewardList);

    void showReward(String musicCode, GiftResult rewardModel, SpendOption itemModel, int times);

    void onRewardListError(Throwable error);

    void showLoading();

    void onRewardError(Throwable error);

    void showSignState(SignResult signState);

    void onSignError(Throwable error);
}
