package com.albevo.player.v2.ui.modules.task.v3.presenter;

import kotlin.Metadata;

@Metadata(bv = {}, d1 = {"\u0000\u0010\n\u0002\u0018\u0002\n\u0002\u0010\u0000\n\u0002\u0018\u0002\n\u0002\b\u0002\bf\u0018\u00002\u00020\u0001J\b\u0010\u0003\u001a\u00020\u0002H&\u00a8\u0006\u0004"}, d2 = {"Lcom/albevo/player/v2/ui/modules/task/v3/presenter/m;", "", "Lkotlin/k2;", "J0", "app_kuaiyinfmProductCpu32Release"}, k = 1, mv = {1, 5, 1})
public interface SimpleTaskView {
    void refresh();
}
