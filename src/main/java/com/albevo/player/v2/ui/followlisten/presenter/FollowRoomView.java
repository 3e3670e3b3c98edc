package com.albevo.player.v2.ui.followlisten.presenter;

import java.util.List;

import kotlin.Metadata;

import app.annotation.Nullable2;

import model.RoomHomeInfo;
import model.RoomMessageList;
import model.RoomMusicInfo;
import model.RoomUserList;

@Metadata(bv = {}, d1 = "\0>\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010 \n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000b\n\u0002\b\u0004\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0010\u000e\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\b\u0005\bf\u0018\u00002\u00020\u0001J\u0012\u0010\u0005\u001a\u00020\u00042\b\u0010\u0003\u001a\u0004\u0018\u00010\u0002H&J)\u0010\u000b\u001a\u00020\u00042\u000e\u0010\b\u001a\n\u0012\u0004\u0012\u00020\u0007\u0018\u00010\u00062\b\u0010\n\u001a\u0004\u0018\u00010\tH&\u00a2\u0006\u0004\b\u000b\u0010\fJ\b\u0010\r\u001a\u00020\u0004H&J\u0012\u0010\u0010\u001a\u00020\u00042\b\u0010\u000f\u001a\u0004\u0018\u00010\u000eH&J\b\u0010\u0011\u001a\u00020\u0004H&J\u0012\u0010\u0014\u001a\u00020\u00042\b\u0010\u0013\u001a\u0004\u0018\u00010\u0012H&J\u0012\u0010\u0015\u001a\u00020\u00042\b\u0010\u000f\u001a\u0004\u0018\u00010\u000eH&J#\u0010\u0017\u001a\u00020\u00042\b\u0010\u000f\u001a\u0004\u0018\u00010\u00162\b\u0010\n\u001a\u0004\u0018\u00010\tH&\u00a2\u0006\u0004\b\u0017\u0010\u0018J\u0012\u0010\u001a\u001a\u00020\u00042\b\u0010\u0019\u001a\u0004\u0018\u00010\u0012H&\u00a8\u0006\u001b", d2 = {"Lcom/albevo/player/v2/ui/followlisten/presenter/g1;",
        "", "Lwa/b;", "config", "Lkotlin/k2;", "d", "", "Lwa/e;", "list", "", "isRefresh", "h",
        "(Ljava/util/List;Ljava/lang/Boolean;)V", "i", "Lwa/f;", "model", "b", "e", "", "title", "c", "f", "Lwa/g;",
        "g", "(Lwa/g;Ljava/lang/Boolean;)V", "msg", "a", "app_kuaiyinfmProductCpu32Release"}, k = 1, mv = {1, 5, 1})
public interface FollowRoomView {
   void showMessage(@Nullable2 String msg);

   void showRoomInfo(@Nullable2 RoomMusicInfo model);

   void showTitle(@Nullable2 String title);

   void showConfig(@Nullable2 RoomHomeInfo config);

   void showEmpty();

   void showRoomDetail(@Nullable2 RoomMusicInfo model);

   void showState(@Nullable2 RoomUserList model, @Nullable2 Boolean isRefresh);

   void showUserList(@Nullable2 List<RoomMessageList> list, @Nullable2 Boolean isRefresh);

   void showError();
}
