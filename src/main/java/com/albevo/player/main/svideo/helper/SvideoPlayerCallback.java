package com.albevo.player.main.svideo.helper;

import android.os.Bundle;

import media.player.PlayerEvent;
import kotlin.Metadata;
import org.jetbrains.annotations.Nullable;

@Metadata(bv = {}, d1 = "\0\"\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000e\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\bf\u0018\u00002\u00020\u0001J&\u0010\t\u001a\u00020\b2\b\u0010\u0003\u001a\u0004\u0018\u00010\u00022\b\u0010\u0005\u001a\u0004\u0018\u00010\u00042\b\u0010\u0007\u001a\u0004\u0018\u00010\u0006H&J\b\u0010\n\u001a\u00020\bH&\u00a8\u0006\u000b", d2 = {"Lcom/albevo/player/main/svideo/helper/a;",
        "", "Lg5/c;", "kyPlayerStatus", "", "musicCode", "Landroid/os/Bundle;", "bundle", "Lkotlin/k2;", "d", "M",
        "app_kuaiyinfmProductCpu32Release"}, k = 1, mv = {1, 5, 1})
public interface SvideoPlayerCallback {

    /**
     * 播放器回调函数
     */
    void onPlayerStatusChanged(@Nullable PlayerEvent kyPlayerStatus, @Nullable String musicCode, @Nullable Bundle bundle);

    void onFinish();
}
