/*
 * Runs three task requests for a WelfareTaskView. Each public load method queues a work-flow step
 * that calls the task API through DomainFacade. The Integer reply and the original arguments then
 * go to a matching show method on the view. Failures go to one of three static handlers, which all
 * behave the same: an ApiException shows its message as a toast, any other throwable is dropped
 * silently, and false is returned to the flow.
 */
package com.albevo.player.v2.ui.modules.task.v3.presenter;

import com.albevo.player.services.base.AppContext2;
import com.albevo.player.v2.business.h5.model.GlobalTaskModel;
import com.albevo.player.v2.business.h5.model.ListenRewardModel;
import com.albevo.player.v2.business.h5.model.TaskModel2;
import com.lanrenex.domain.DomainFacade;
import com.lanrenex.toolkits.android.toast.ToastUtils;
import com.lanrenex.ui.app.mvp.MvpPresenter;

import app.model.MultiValue;
import app.player.exceptions.ApiException;

public class WelfareTaskPresenter extends MvpPresenter {

    private final WelfareTaskView view;

    public WelfareTaskPresenter(WelfareTaskView view) {
        this.view = view;
    }

    private static boolean toastTaskError(Throwable e) {
        if (e instanceof ApiException) {
            ToastUtils.showToast(AppContext2.getContext(), e.getMessage());
        }
        return false;
    }

    private static boolean toastWelfareDataError(Throwable e) {
        if (e instanceof ApiException) {
            ToastUtils.showToast(AppContext2.getContext(), e.getMessage());
        }
        return false;
    }

    private static boolean toastWelfareError(Throwable e) {
        if (e instanceof ApiException) {
            ToastUtils.showToast(AppContext2.getContext(), e.getMessage());
        }
        return false;
    }

    public void loadWelfareData(GlobalTaskModel task, MultiValue args) {
        workFlow().task(() -> requestWelfareData(task))
            .onSuccess(status -> onWelfareDataResult(task, args, status))
            .onError(WelfareTaskPresenter::toastWelfareDataError)
            .apply();
    }

    public void loadTaskInfo(TaskModel2 task) {
        workFlow().task(() -> requestTaskInfo(task))
            .onSuccess(status -> onTaskInfoResult(task, status))
            .onError(WelfareTaskPresenter::toastTaskError)
            .apply();
    }

    /**
     * status is sent to the API as the first claimReward argument. It is then handed back to the
     * view as newStatus, next to the API's result.
     */
    public void claimTask(ListenRewardModel task, int status) {
        workFlow().task(() -> requestClaim(status, task))
            .onSuccess(integer -> onClaimResult(task, status, integer))
            .onError(WelfareTaskPresenter::toastWelfareError)
            .apply();
    }

    /**
     * 请求领取
     */
    private static Integer requestClaim(int status, ListenRewardModel task) {
        return DomainFacade.getInstance().getRepository().getTaskApi().claimReward(status, task.getTaskType());
    }

    /**
     * The Integer result is unboxed into the view's int parameter, so a null reply would throw a
     * NullPointerException here rather than reach the view. The same holds for the other two
     * result callbacks.
     */
    private void onClaimResult(ListenRewardModel model, int status, Integer result) {
        view.showClaimResult(model, result, status);
    }

    /**
     * 请求任务信息
     */
    private static Integer requestTaskInfo(TaskModel2 task) {
        return DomainFacade.getInstance().getRepository().getTaskApi().fetchTaskInfo(task.getTaskType());
    }

    private void onTaskInfoResult(TaskModel2 model, Integer result) {
        view.showTaskInfo(model, result);
    }

    /**
     * 请求福利信息
     */
    private static Integer requestWelfareData(GlobalTaskModel task) {
        // The welfare query always pairs the task's type with the fixed scene string my_welfare.
        return DomainFacade.getInstance().getRepository().getTaskApi().queryWelfare(task.getTaskType(), "my_welfare");
    }

    private void onWelfareDataResult(GlobalTaskModel task, MultiValue args, Integer result) {
        view.showWelfareData(task, result, args);
    }
}
