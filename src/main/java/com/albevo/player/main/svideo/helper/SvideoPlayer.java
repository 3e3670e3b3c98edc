package com.albevo.player.main.svideo.helper;

import android.content.Context;
import android.view.Surface;

import com.albevo.player.v2.business.media.model.FeedItemWrapper;

import java.io.IOException;

import kotlin.Metadata;

@Metadata(bv = {}, d1 = "\0>\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000e\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0004\n\u0002\u0010\t\n\u0002\b\u0003\n\u0002\u0010\u000b\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\bf\u0018\u00002\u00020\u0001J(\u0010\u000b\u001a\u00020\n2\u0006\u0010\u0003\u001a\u00020\u00022\u0006\u0010\u0005\u001a\u00020\u00042\u0006\u0010\u0007\u001a\u00020\u00062\u0006\u0010\t\u001a\u00020\bH&J\b\u0010\f\u001a\u00020\nH&J\b\u0010\r\u001a\u00020\nH&J\b\u0010\u000e\u001a\u00020\nH&J\u0010\u0010\u0011\u001a\u00020\n2\u0006\u0010\u0010\u001a\u00020\u000fH&J\u0010\u0010\u0012\u001a\u00020\n2\u0006\u0010\t\u001a\u00020\bH&J\b\u0010\u0014\u001a\u00020\u0013H&J\u0012\u0010\u0017\u001a\u00020\n2\b\u0010\u0016\u001a\u0004\u0018\u00010\u0015H&\u00a8\u0006\u0018", d2 = {"Lcom/albevo/player/main/svideo/helper/c;",
        "", "Landroid/content/Context;", "context", "", "path", "Lcom/albevo/player/v2/business/media/model/j;",
        "feedModelExtra", "Landroid/view/Surface;", "surface", "Lkotlin/k2;", "a", "resume", "pause", "release", "",
        "pos", "seekTo", "setSurface", "", "isPrepared", "Lcom/albevo/player/main/svideo/helper/e;", "onStart", "b",
        "app_kuaiyinfmProductCpu32Release"}, k = 1, mv = {1, 5, 1})
public interface SvideoPlayer {

    /**
     * 设置要绑定的Surface
     */
    void setSurface(@org.jetbrains.annotations.NotNull Surface surface);

    void setListener(@org.jetbrains.annotations.Nullable PlayStartListener onStart);

    void prepare(@org.jetbrains.annotations.NotNull Context context, @org.jetbrains.annotations.NotNull String path, @org.jetbrains.annotations.NotNull FeedItemWrapper feedModelExtra, @org.jetbrains.annotations.NotNull Surface surface) throws IOException;

    /**
     * 开始播放
     */
    void resume();

    void pause();

    /**
     * 释放player
     */
    void release();

    /**
     * 跳到某个时间播放
     */
    void seekTo(long pos);

    /**
     * 是否初始化成功,是否准备播放
     */
    boolean isPrepared();
}
