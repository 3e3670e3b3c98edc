package com.albevo.player.main.message.presenter;

import com.albevo.player.v2.ui.common.CommonListPresenter;
import com.lanrenex.domain.DomainFacade;

import app.message.model.DynamicList;

import ui.contract2.UserListView;

public class UgcCommentPresenter extends CommonListPresenter<DynamicList, UserListView> {
    public void refresh() {
        // Only reports the "ugccomment" type as read. It does not reload the list.
        workflow().work(
                UgcCommentPresenter::markUgcCommentsRead
        ).apply();
    }

    private static Object markUgcCommentsRead() {
        DomainFacade.getInstance().business().getMessageBusiness().clearUnreadByType("ugccomment");
        return null;
    }


    public UgcCommentPresenter(UserListView view) {
        super(view);
    }

    @Override
    public DynamicList loadData(boolean isRefresh) {
        // A refresh starts at offset "0", and paging uses the last list's offset. The cursor is
        // empty before the first load. The page size is 20.
        String offset = "0";
        if (!isRefresh && data != null) {
            offset = data.getLastId();
        }
        String cursor = data == null ? "" : data.getMode();
        return DomainFacade.getInstance().business().getMessageBusiness().fetchUgcCommentList(cursor, offset, 20);
    }
}
