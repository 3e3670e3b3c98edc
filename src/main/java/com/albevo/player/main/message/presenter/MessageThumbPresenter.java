package com.albevo.player.main.message.presenter;

import com.albevo.player.v2.ui.common.CommonListPresenter;
import com.lanrenex.domain.DomainFacade;

import app.message.model.PraiseList;

import ui.contract2.FansListView;

public class MessageThumbPresenter extends CommonListPresenter<PraiseList, FansListView> {
    public void refresh() {
        // Only reports the "thumb" type as read. It does not reload the list.
        workflow().work(
                MessageThumbPresenter::markThumbsRead
        ).apply();
    }

    private static Object markThumbsRead() {
        DomainFacade.getInstance().business().getMessageBusiness().clearUnreadByType("thumb");
        return null;
    }


    public MessageThumbPresenter(FansListView view) {
        super(view);
    }

    @Override
    public PraiseList loadData(boolean isRefresh) {
        // A refresh starts at offset "0", and paging uses the last list's offset. The cursor is
        // empty before the first load. The page size is 20.
        String offset = "0";
        if (!isRefresh && data != null) {
            offset = data.getLastId();
        }
        String cursor = data == null ? "" : data.getMode();
        return DomainFacade.getInstance().business().getMessageBusiness().fetchThumbList(cursor, offset, 20);
    }
}
