/*
 * Receives the results of task loading: task data, sign-in countdown data or an error, each as a
 * non-null value.
 */
package com.albevo.player.v2.ui.modules.task.presenter;

import androidx.annotation.NonNull;

import com.albevo.player.v2.business.h5.model.SignInCountDownModel;
import com.albevo.player.v2.business.h5.model.TaskRewardModel2;

public interface TaskView {
    void onTaskLoaded(@NonNull TaskRewardModel2 model);

    void onRewardLoaded(@NonNull SignInCountDownModel model);

    void onError(@NonNull Throwable throwable);
}
