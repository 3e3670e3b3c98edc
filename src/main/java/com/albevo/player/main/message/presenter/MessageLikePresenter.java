package com.albevo.player.main.message.presenter;

import com.albevo.player.v2.ui.common.CommonListPresenter;
import com.lanrenex.domain.DomainFacade;

import app.message.model.LikeList;

import ui.contract2.RoomListView;

public class MessageLikePresenter extends CommonListPresenter<LikeList, RoomListView> {
    public void refresh() {
        // Only reports the "like" type as read. It does not reload the list.
        workflow().work(
                MessageLikePresenter::markLikesRead
        ).apply();
    }

    private static Object markLikesRead() {
        DomainFacade.getInstance().business().getMessageBusiness().clearUnreadByType("like");
        return null;
    }


    public MessageLikePresenter(RoomListView view) {
        super(view);
    }

    @Override
    public LikeList loadData(boolean isRefresh) {
        // A refresh starts at offset "0", and paging uses the last list's offset. The cursor is
        // empty before the first load. The page size is 20.
        String offset = "0";
        if (!isRefresh && data != null) {
            offset = data.getLastId();
        }
        String mode = data == null ? "" : data.getMode();
        return DomainFacade.getInstance().business().getMessageBusiness().fetchLikeList(mode, offset, 20);
    }
}
