/*
 * Callbacks through which WelfareTaskPresenter hands back the integer each task API call returns,
 * together with the request's original model and arguments.
 */
package com.albevo.player.v2.ui.modules.task.v3.presenter;

import app.model.MultiValue;

import com.albevo.player.v2.business.h5.model.GlobalTaskModel;
import com.albevo.player.v2.business.h5.model.ListenRewardModel;
import com.albevo.player.v2.business.h5.model.TaskModel2;

public interface WelfareTaskView {
    void showClaimResult(ListenRewardModel task, int result, int newStatus);

    void showTaskInfo(TaskModel2 task, int result);

    void showWelfareData(GlobalTaskModel task, int result, MultiValue args);
}
