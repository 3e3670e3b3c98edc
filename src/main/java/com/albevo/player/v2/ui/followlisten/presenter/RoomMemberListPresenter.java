/*
 * Loads a room's group messages from the room API in pages of 50 by page number and passes each
 * page to the view with its refresh flag; errors go to onError.
 */
package com.albevo.player.v2.ui.followlisten.presenter;

import com.lanrenex.domain.DomainFacade;
import com.lanrenex.ui.app.mvp.MvpPresenter;

import model.FollowRoomMessageData;

public class RoomMemberListPresenter extends MvpPresenter {
    private int pageNo;
    private final FollowRoomMessageView view;

    public RoomMemberListPresenter(FollowRoomMessageView view) {
        this.view = view;
    }

    /**
     * Refresh resets to page 1; each other call advances one page first, so a refresh then two
     * more loads ask for pages 1, 2 and 3.
     */
    private FollowRoomMessageData fetchMembers(boolean isRefresh, String roomCode) {
        if (isRefresh) {
            this.pageNo = 1;
        } else {
            this.pageNo++;
        }
        return DomainFacade.getInstance().getRepository().getRoomApi().getGroupMessages(roomCode, this.pageNo, 50);
    }

    private void handleMembers(boolean isRefresh, FollowRoomMessageData content) {
        view.showMembers(isRefresh, content);
    }

    private boolean handleError(Throwable throwable) {
        view.onError(throwable);
        return false;
    }

    public void loadMembers(String groupId, boolean isRefresh) {
        newRequest()
                .task(() -> fetchMembers(isRefresh, groupId))
                .onSuccess(data -> handleMembers(isRefresh, data))
                .onError(throwable -> handleError(throwable))
                .apply();
    }
}
