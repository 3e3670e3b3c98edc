/*
 * Loads the knock task from the reward service and collects its reward, running each request on
 * the work pool. Results and errors go to a GoldEggView. loadGoldEgg shows the task or an error.
 * collectGoldEgg sends the task id and a free flag, then updates the task's remaining knock counts
 * or clears its knocked flag.
 */
package com.albevo.player.v2.ui.redpacket.presenter;

import android.util.Log;

import app.reward.KnockTaskModel;
import app.reward.RewardDialogInfo;
import com.lanrenex.base.worker.ErrorCallback;
import com.lanrenex.base.worker.SuccessCallback;
import com.lanrenex.base.worker.Task;
import com.lanrenex.domain.DomainFacade;
import com.lanrenex.ui.app.mvp.MvpPresenter;

public class GoldEggPresenter extends MvpPresenter {

    private static final String TAG = "GoldEggPresenter";
    private final GoldEggView view;

    public GoldEggPresenter(GoldEggView view) {
        this.view = view;
    }

    /**
     * A fetch result goes to showEggInfo; a failure goes to showError and is logged.
     */
    public void loadGoldEgg() {
        workPool().task(GoldEggPresenter::fetchEggInfo)
            .success(this::showEgg)
            .error(this::handleError)
            .apply();
    }

    private static KnockTaskModel fetchEggInfo() {
        return DomainFacade.getInstance()
            .getDomains()
            .getRewardService()
            .getKnockTask();
    }

    private void showEgg(KnockTaskModel knockTaskModel) {
        view.showEggInfo(knockTaskModel);
    }

    /**
     * The task id is sent as a string. On success, a free knock is spent first and otherwise an ad
     * knock, whatever isFree was: free 1 and ad 2 becomes free 0 and ad 2, and the next success
     * leaves ad at 1. When both counts are 0 they stay unchanged.
     */
    public void collectGoldEgg(KnockTaskModel task, boolean isFree) {
        workPool().task(new Task<RewardDialogInfo>() {
            @Override
            public RewardDialogInfo call() {
                return DomainFacade.getInstance()
                    .getDomains()
                    .getRewardService()
                    .knock(String.valueOf(task.getTaskId()),
                        isFree
                    );
            }
        }).success(new SuccessCallback<RewardDialogInfo>() {
            @Override
            public void onSuccess(RewardDialogInfo data) {
                if (task.getFreeKnockTimes() > 0) {
                    task.setFreeKnockTimes(task.getFreeKnockTimes() - 1);
                } else if (task.getAdKnockTimes() > 0) {
                    task.setAdKnockTimes(task.getAdKnockTimes() - 1);
                }
                view.showCollectResult(data);
            }
        }).error(new ErrorCallback() {
            @Override
            public boolean onError(Throwable e) {
                // A failed collect clears the knocked flag on the task before the error is shown.
                task.setKnocked(false);
                view.showCollectError(e);
                return false;
            }
        }).apply();
    }

    /**
     * Shows the error in the view and then logs it under TAG.
     */
    private boolean handleError(Throwable error) {
        view.showError(error);
        Log.e(TAG, "onError: ", error);
        return false;
    }

}
