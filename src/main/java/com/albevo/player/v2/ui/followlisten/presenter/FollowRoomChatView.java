package com.albevo.player.v2.ui.followlisten.presenter;

import com.albevo.player.v2.business.media.model.MusicItem;

import model.FollowRoomMessage;
import model.RoomDetailVo;

/**
 * The room chat fed by FollowRoomChatPresenter: reply pages, likes, the IM group and the room's
 * current music.
 */
public interface FollowRoomChatView {
    void showReplyPage(boolean isRefresh, FollowRoomMessage data);

    void onError(Throwable throwable);

    void showThumbsHint(String hint);

    void showLikeCount(int count);

    void onGroupJoined(String groupId);

    void showGroupInfo(RoomDetailVo data);

    void showGroupError(Throwable throwable);

    void showRoom(MusicItem room);
}
