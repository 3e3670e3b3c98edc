package com.albevo.player.v2.ui.followlisten.presenter;

import model.FollowRoomMessageData;

/**
 * The room member list fed by RoomMemberListPresenter: one page of members, or the error of a
 * failed load.
 */
public interface FollowRoomMessageView {
    void showMembers(boolean isRefresh, FollowRoomMessageData content);

    void onError(Throwable throwable);
}
