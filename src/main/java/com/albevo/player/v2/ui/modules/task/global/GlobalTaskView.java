/*
 * Contract the task dialog fulfils for GlobalTaskPresenter. The presenter pushes load results
 * through it (banner, header, task list, piggy bank bonus, errors) and the outcomes of user
 * actions (accelerate, red packet, listen reward, task claim, sign-in config, dialog reward).
 */
package com.albevo.player.v2.ui.modules.task.global;

import androidx.annotation.Nullable;

import app.model.SourceSlot;
import com.albevo.player.v2.business.h5.model.BannerModel;
import com.albevo.player.v2.business.h5.model.GlobalTaskModel;
import com.albevo.player.v2.business.h5.model.ModelPairHolder;
import com.albevo.player.v2.business.h5.model.RedPacketInfoModel;
import com.albevo.player.v2.business.h5.model.TaskModel2;
import com.albevo.player.v2.business.h5.model.TimeAccelerateModel;
import com.albevo.player.v2.business.h5.model.ListenRewardModel;
import com.albevo.player.v2.business.h5.modelv3.PiggyBankModel;
import com.albevo.player.v2.business.h5.modelv3.RedPacketDataModel;
import com.albevo.player.v2.business.h5.modelv3.RewardModel;

import java.util.List;

interface GlobalTaskView {

    void showError(Throwable throwable);

    void showTopBanner(BannerModel bannerModel);

    void showHeaderData(RedPacketInfoModel headerModel);

    void showTaskList(List<SourceSlot> models);

    /**
     * When success is false the presenter passes null as the model.
     */
    void showRewardVideoResult(boolean success, @Nullable TimeAccelerateModel model);

    void showTaskConfig(ModelPairHolder config);

    /**
     * The amount is the Integer the domain call returned, unboxed when it is passed here.
     */
    void showRedPacketResult(GlobalTaskModel model,int amount);

    void showProgressResult(ListenRewardModel model,int amount);

    void showTaskInfo(RedPacketDataModel resultModel);

    void showTaskStatus(RewardModel resultModel,boolean isDayBonus);

    void showTaskClaimed(TaskModel2 data, int rewardAmount);

    /**
     * Called after a task claim succeeds; the implementer chooses which data to reload.
     */
    void onRefresh();

    void showDialogData(RewardModel model);

    void showTaskBonus(PiggyBankModel piggyBankModel);

    boolean available();
}
