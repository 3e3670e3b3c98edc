package com.albevo.player.v2.business.h5.model;

import org.jetbrains.annotations.Nullable;

@kotlin.Metadata(bv = {}, d1 = {"\u0000\u0018\n\u0002\u0018\u0002\n\u0002\u0010\u0000\n\u0002\u0018\u0002\n\u0002\b\u0007\n\u0002\u0018\u0002\n\u0002\b\b\u0018\u00002\u00020\u0001B\u0007\u00a2\u0006\u0004\b\u0010\u0010\u0011R$\u0010\t\u001a\u0004\u0018\u00010\u00028\u0006@\u0006X\u0086\u000e\u00a2\u0006\u0012\n\u0004\b\u0003\u0010\u0004\u001a\u0004\b\u0005\u0010\u0006\"\u0004\b\u0007\u0010\bR$\u0010\u000f\u001a\u0004\u0018\u00010\n8\u0006@\u0006X\u0086\u000e\u00a2\u0006\u0012\n\u0004\b\u0005\u0010\u000b\u001a\u0004\b\u0003\u0010\f\"\u0004\b\r\u0010\u000e\u00a8\u0006\u0012"}, d2 = {"Lcom/albevo/player/v2/business/h5/model/z0;", "", "Lcom/albevo/player/v2/business/h5/model/x0;", "a", "Lcom/albevo/player/v2/business/h5/model/x0;", "b", "()Lcom/albevo/player/v2/business/h5/model/x0;", "d", "(Lcom/albevo/player/v2/business/h5/model/x0;)V", "oldModel", "Lcom/albevo/player/v2/business/h5/model/y0;", "Lcom/albevo/player/v2/business/h5/model/y0;", "()Lcom/albevo/player/v2/business/h5/model/y0;", "c", "(Lcom/albevo/player/v2/business/h5/model/y0;)V", "newModel", "<init>", "()V", "app_kuaiyinfmProductCpu32Release"}, k = 1, mv = {1, 5, 1})
public final class ModelPairHolder {
    @Nullable
    private TaskRewardModel2 newModel;
    @Nullable
    private SignTaskModel oldModel;

    @Nullable
    public final TaskRewardModel2 getNewModel() {
        return newModel;
    }

    @Nullable
    public final SignTaskModel getOldModel() {
        return oldModel;
    }

    public final void setNewModel(@Nullable TaskRewardModel2 newModel) {
        this.newModel = newModel;
    }

    public final void setOldModel(@Nullable SignTaskModel oldModel) {
        this.oldModel = oldModel;
    }
}
