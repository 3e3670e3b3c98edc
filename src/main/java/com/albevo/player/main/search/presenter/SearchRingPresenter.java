/*
 * Pages through ringtone results with searchMusic page type 1, 20 at a time.
 */
package com.albevo.player.main.search.presenter;

import com.lanrenex.domain.DomainFacade;

import model2.MusicPage;
import ui.contract.ItemView2;

public class SearchRingPresenter extends SearchListPresenter {

    public SearchRingPresenter(ItemView2 itemView) {
        super(itemView);
    }

    @Override
    public MusicPage loadData(boolean refresh) {
        // Page 1 when nothing is loaded; otherwise one past the last page, so after page 4 it asks
        // for 5.
        int page = data == null ? 1 : data.getPage() + 1;
        return DomainFacade
                .getInstance().getDomain()
                .getSearchService().searchMusic(channel, keyword, 1, page, 20, refresh);
    }

}
