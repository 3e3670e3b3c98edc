/*
 * Pages through user search results, 20 at a time. The keyword and last page are kept in the
 * presenter. Login state is checked on each load to pick the uid-aware query.
 */
package com.albevo.player.main.search.presenter;

import com.albevo.player.accountmodel.LoginType;
import com.albevo.player.base.manager.account.AccountManager;
import com.albevo.player.v2.ui.common.CommonListPresenter;
import com.lanrenex.domain.DomainFacade;

import model2.UserPage;
import ui.contract.DataView;

public class SearchUsersPresenter extends CommonListPresenter<UserPage, DataView> {

    /**
     * Set by searchUsers; loadData reads it on every page.
     */
    private String keyword;

    @Override
    public UserPage loadData(boolean refresh) {
        // Paging uses getPageNumber; after page 2 it asks for page 3.
        int page = data == null ? 1 : data.getPageNumber() + 1;
        int pageSize = 20;
        // Checked on every load, so later pages follow the current login state.
        boolean loggedIn = AccountManager.getInstance2().getLoginType() == LoginType.TYPE_NORMAL;
        if (loggedIn) {
            String userId = AccountManager.getInstance2().getUserId();
            return DomainFacade
                    .getInstance().getDomain()
                    .getSearchService().searchUsersByUid(this.keyword, userId, page, pageSize);
        } else {
            return DomainFacade
                    .getInstance().getDomain()
                    .getSearchService().searchUsers(this.keyword, page, pageSize);
        }
    }

    public void searchUsers(String keyword, boolean refresh) {
        this.keyword = keyword;
        if (refresh) {
            // A refresh drops the old page so the next load starts at page 1.
            data = null;
        }
        loadPage(refresh);
    }

    public SearchUsersPresenter(DataView view) {
        super(view);
    }

    /**
     * Seeds paging state so a later non-refresh load continues after this page.
     */
    public void setUsersModel(UserPage usersModel) {
        this.data = usersModel;
    }
}
