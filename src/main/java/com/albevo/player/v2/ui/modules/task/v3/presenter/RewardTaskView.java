package com.albevo.player.v2.ui.modules.task.v3.presenter;

import app.model.MultiValue;
import app.model.reward.ProgressTask;

import com.albevo.player.v2.business.h5.model.DialogModel;
import com.albevo.player.v2.business.h5.model.GlobalTaskModel;
import com.albevo.player.v2.business.h5.model.ModelPairHolder;
import com.albevo.player.v2.business.h5.model.PopWindowConfig;
import com.albevo.player.v2.business.h5.modelv3.HomeTaskModel;
import com.albevo.player.v2.business.h5.modelv3.OnlineRedPacketModel;
import com.albevo.player.v2.business.h5.modelv3.UserTaskModel;
import com.albevo.player.v2.business.h5.modelv3.VideoRewardTask;

import kotlin.Metadata;

import app.annotation.NonNull2;
import app.annotation.Nullable2;

@Metadata(bv = {}, d1 = {"\u0000X\n\u0002\u0018\u0002\n\u0002\u0010\u0000\n\u0002\u0018\u0002\n\u0000\n\u0002\u0018\u0002\n\u0000\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0000\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u0003\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0000\n\u0002\u0018\u0002\n\u0000\n\u0002\u0018\u0002\n\u0000\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\b\u0003\bf\u0018\u00002\u00020\u0001J\u0010\u0010\u0005\u001a\u00020\u00042\u0006\u0010\u0003\u001a\u00020\u0002H&J\u0010\u0010\u0007\u001a\u00020\u00042\u0006\u0010\u0003\u001a\u00020\u0006H&J\u0010\u0010\b\u001a\u00020\u00042\u0006\u0010\u0003\u001a\u00020\u0006H&J \u0010\u000e\u001a\u00020\u00042\u0006\u0010\n\u001a\u00020\t2\u0006\u0010\u0003\u001a\u00020\u000b2\u0006\u0010\r\u001a\u00020\fH&J\u0010\u0010\u0011\u001a\u00020\u00042\u0006\u0010\u0010\u001a\u00020\u000fH&J\u0018\u0010\u0015\u001a\u00020\u00042\u0006\u0010\u0013\u001a\u00020\u00122\u0006\u0010\n\u001a\u00020\u0014H&J\u0018\u0010\u0017\u001a\u00020\u00042\u0006\u0010\u0013\u001a\u00020\u00122\u0006\u0010\n\u001a\u00020\u0016H&J\u0010\u0010\u0019\u001a\u00020\u00042\u0006\u0010\u0003\u001a\u00020\u0018H&J\b\u0010\u001a\u001a\u00020\u0004H&J\b\u0010\u001b\u001a\u00020\u0004H&J\u0012\u0010\u001d\u001a\u00020\u00042\b\u0010\u0003\u001a\u0004\u0018\u00010\u001cH&J\u0010\u0010\u001e\u001a\u00020\u00042\u0006\u0010\u0010\u001a\u00020\u000fH&\u00a8\u0006\u001f"}, d2 = {"Lcom/albevo/player/v2/ui/modules/task/v3/presenter/r0;", "", "Lcom/albevo/player/v2/business/h5/model/e;", "data", "Lkotlin/k2;", "z6", "Lcom/albevo/player/v2/business/h5/modelv3/h;", "p6", "g2", "Lcom/albevo/player/v2/business/h5/model/q;", "model", "Lm9/e;", "Lbe/b;", "value", "w0", "", "throwable", "c", "Lcom/albevo/player/v2/business/h5/modelv3/i0;", "model1", "Lcom/albevo/player/v2/business/h5/modelv3/o;", "o0", "Lcom/albevo/player/v2/business/h5/modelv3/i;", "q5", "Lcom/albevo/player/v2/business/h5/model/z0;", "Q3", "j1", "X6", "Lcom/albevo/player/v2/business/h5/model/d1;", "h5", "O3", "app_kuaiyinfmProductCpu32Release"}, k = 1, mv = {1, 5, 1})
public interface RewardTaskView {
    void showRewardInfo(@NonNull2 GlobalTaskModel globalTaskModel, @NonNull2 ProgressTask progressTask, @NonNull2 MultiValue multiValue);

    void showCoinResult(@NonNull2 ModelPairHolder modelPairHolder);

    void showRewardDialog(@Nullable2 DialogModel dialogModel);

    void showWelfareInfo(@NonNull2 HomeTaskModel homeTaskModel);

    void showWelfareBanner(@NonNull2 HomeTaskModel homeTaskModel);

    void showLoadError(@NonNull2 Throwable th);

    void onRefreshDone();

    void hideLoading();

    void showFailure(@NonNull2 Throwable th);

    void showTaskDetail(@NonNull2 UserTaskModel userTaskModel, @NonNull2 VideoRewardTask videoRewardTask);

    void showTaskState(@NonNull2 UserTaskModel userTaskModel, @NonNull2 OnlineRedPacketModel onlineRedPacketModel);

    void showTaskList(@NonNull2 PopWindowConfig popWindowConfig);
}
