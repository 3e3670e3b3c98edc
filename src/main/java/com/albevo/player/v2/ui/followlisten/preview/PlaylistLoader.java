package com.albevo.player.v2.ui.followlisten.preview;

import android.os.Bundle;

import kotlin.Metadata;

import app.annotation.Nullable2;

import com.lanrenex.base.worker.WorkPoolAgent;

@Metadata(bv = {}, d1 = {"\0\"\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000b\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\bf\u0018\u00002\u00020\u0001J-\u0010\t\u001a\u00020\b2\b\u0010\u0003\u001a\u0004\u0018\u00010\u00022\b\u0010\u0005\u001a\u0004\u0018\u00010\u00042\b\u0010\u0007\u001a\u0004\u0018\u00010\u0006H&\u00a2\u0006\u0004\b\t\u0010\n\u00a8\u0006\u000b"}, d2 = {"Lcom/albevo/player/v2/ui/followlisten/preview/b;", "", "Lcom/lanrenex/base/worker/g;", "workPool", "Landroid/os/Bundle;", "bundle", "", "isRefresh", "Lkotlin/k2;", "a", "(Lcom/lanrenex/base/worker/g;Landroid/os/Bundle;Ljava/lang/Boolean;)V", "app_kuaiyinfmProductCpu32Release"}, k = 1, mv = {1, 5, 1})
public interface PlaylistLoader {
    void load(@Nullable2 WorkPoolAgent workPool, @Nullable2 Bundle bundle, @Nullable2 Boolean isRefresh);
}
