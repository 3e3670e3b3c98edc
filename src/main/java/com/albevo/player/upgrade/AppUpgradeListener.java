package com.albevo.player.upgrade;

import kotlin.Metadata;

import app.annotation.NonNull2;

@Metadata(bv = {}, d1 = "\0\u0016\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\bf\u0018\u00002\u00020\u0001J\u0010\u0010\u0005\u001a\u00020\u00042\u0006\u0010\u0003\u001a\u00020\u0002H&\u00a8\u0006\u0006", d2 = {"Lcom/albevo/player/upgrade/a;", "", "Lcom/albevo/player/upgrade/l;", "appUpgradeModel", "Lkotlin/k2;", "a", "app_kuaiyinfmProductCpu32Release"}, k = 1, mv = {1, 5, 1})
public interface AppUpgradeListener {
    void a(@NonNull2 UpgradeInfo appUpgradeModel);
}
