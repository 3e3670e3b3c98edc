package com.albevo.player.v2.ui.modules.music.feedv2.expand;

import android.os.Bundle;
import android.view.View;

import kotlin.Metadata;

import media.player.PlayerEvent;

import app.annotation.Nullable2;

@Metadata(bv = {}, d1 = "\0.\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000e\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\t\n\u0002\u0018\u0002\n\u0002\b\u0006\bf\u0018\0*\u0004\b\0\u0010\u0001*\u0004\b\u0001\u0010\u00022\u00020\u0003J&\u0010\u000b\u001a\u00020\n2\b\u0010\u0005\u001a\u0004\u0018\u00010\u00042\b\u0010\u0007\u001a\u0004\u0018\u00010\u00062\b\u0010\t\u001a\u0004\u0018\u00010\bH&J\b\u0010\f\u001a\u00020\nH&J\b\u0010\r\u001a\u00020\nH&J\u0017\u0010\u000f\u001a\u00020\n2\u0006\u0010\u000e\u001a\u00028\0H&\u00a2\u0006\u0004\b\u000f\u0010\u0010J\u0017\u0010\u0012\u001a\u00020\n2\u0006\u0010\u0011\u001a\u00028\u0001H&\u00a2\u0006\u0004\b\u0012\u0010\u0010J\u0017\u0010\u0013\u001a\u00020\n2\u0006\u0010\u0011\u001a\u00028\u0001H&\u00a2\u0006\u0004\b\u0013\u0010\u0010J\u0012\u0010\u0016\u001a\u00020\n2\b\u0010\u0015\u001a\u0004\u0018\u00010\u0014H&J\b\u0010\u0017\u001a\u00020\nH&J\b\u0010\u0018\u001a\u00020\nH&J\b\u0010\u0019\u001a\u00020\nH&\u00a8\u0006\u001a", d2 = {"Lcom/albevo/player/v2/ui/modules/music/feedv2/expand/d;",
        "VG", "DATA", "", "Lg5/c;", "kyPlayerStatus", "", "musicCode", "Landroid/os/Bundle;", "bundle", "Lkotlin/k2;",
        "g", "k", "j", "view", "i", "(Ljava/lang/Object;)V", "data", "m", "h", "Landroid/view/View$OnClickListener;",
        "onClickListener", "l", "onPause", "onDestroy", "n", "app_kuaiyinfmProductCpu32Release"}, k = 1, mv = {1, 5, 1})
public interface FeedExpandListener<VG, DATA> {

    void onPlayerStatusChanged(@Nullable2 PlayerEvent kyPlayerStatus, @Nullable2 String musicCode, @Nullable2 Bundle bundle);

    void onAttach();

    void onFeedStateChanged(DATA data);

    void bindView(VG view);

    void onDestroy();

    void setClickListener(@Nullable2 View.OnClickListener onClickListener);

    void onDetach();

    void onDataChanged();

    void bindData(DATA data);

    void onPause();
}
