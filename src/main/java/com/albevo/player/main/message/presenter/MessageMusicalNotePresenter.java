package com.albevo.player.main.message.presenter;

import com.albevo.player.v2.ui.common.CommonListPresenter;
import com.lanrenex.domain.DomainFacade;

import app.message.model.MusicNoteList;

import ui.contract2.ItemListView;

public class MessageMusicalNotePresenter extends CommonListPresenter<MusicNoteList, ItemListView> {
    public void refresh() {
        // Only reports the "musicalnote" type as read. It does not reload the list.
        workflow().work(
                MessageMusicalNotePresenter::markMusicalNotesRead
        ).apply();
    }

    private static Object markMusicalNotesRead() {
        DomainFacade.getInstance().business().getMessageBusiness().clearUnreadByType("musicalnote");
        return null;
    }


    public MessageMusicalNotePresenter(ItemListView view) {
        super(view);
    }

    @Override
    public MusicNoteList loadData(boolean isRefresh) {
        // A refresh starts at offset "0", and paging uses the last list's offset. The cursor is
        // empty before the first load. The page size is 20.
        String offset = "0";
        if (!isRefresh && data != null) {
            offset = data.getLastId();
        }
        String cursor = data == null ? "" : data.getMode();
        return DomainFacade.getInstance().business().getMessageBusiness().fetchMusicalNoteList(cursor, offset, 20);
    }
}
