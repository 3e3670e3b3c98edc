/*
 * Searches accompaniments by keyword through the CommonListPresenter paging, 20 results per page.
 * search stores the keyword, and on refresh it clears the stored page so loadData starts again at
 * page 1. Without a refresh, loadData asks for the page after the stored one.
 */
package com.albevo.player.main.sing.presenter;

import com.albevo.player.main.sing.business.model.BgmListModel;
import com.albevo.player.v2.ui.common.CommonListPresenter;
import com.lanrenex.domain.DomainFacade;

import app.view.BgmListView;

public class BgmSearchPresent extends CommonListPresenter<BgmListModel, BgmListView> {
    private static final String TAG = "BgmListPresent";

    protected String keyword;

    @Override
    public BgmListModel loadData(boolean isRefresh) {
        // Pages start at 1: with no data the request is for page 1, and a stored page 3 leads to
        // page 4.
        int page = data == null ? 1 : data.getPage() + 1;
        return DomainFacade.getInstance().getBusinessManager().getBgmService().searchBgm(keyword, page, 20);
    }

    public void search(String keyword, boolean isRefresh) {
        this.keyword = keyword;
        if (isRefresh) {
            data = null;
        }
        loadPage(isRefresh);
    }


    public BgmSearchPresent(BgmListView bgmListView) {
        super(bgmListView);
    }

}
