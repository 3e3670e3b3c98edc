/*
 * Loads pages of fans or followed users for CommonListPresenter. A type of 0 selects fans and any
 * other value selects follows. An empty or null uid means the current user's lists, and a
 * non-empty uid means another user's. Pages of 20 are requested with a cursor taken from the last
 * loaded page. Before the first load the type defaults to 0 and the uid to null, which gives the
 * current user's fans.
 */
package com.albevo.player.mine.login.presenter;

import util.StringUtils;

import com.albevo.player.mine.login.business.model.PagedModel;
import com.albevo.player.v2.business.common.PagedListState;
import com.albevo.player.v2.ui.common.CommonListPresenter;
import com.lanrenex.domain.DomainFacade;

import profile.LoginView;

public class FansFollowListPresenter
        extends CommonListPresenter<PagedModel, LoginView> {
    private int    type;
    private String uid;

    public FansFollowListPresenter(LoginView listView) {
        super(listView);
    }

    public void setType(int type)
    {
        this.type = type;
    }

    public void setUid(String uid)
    {
        this.uid = uid;
    }

    @Override
    public PagedModel loadData(boolean refresh)
    {
        PagedListState    data   = this.data;
        int               type   = this.type;
        // A refresh, or having no data yet, starts from cursor "0". Otherwise the last id of the
        // current data (cast to PagedModel) is used. Example: loading more after a page whose last
        // id is "85" requests cursor "85" with size "20".
        String            cursor = !refresh && data != null ? ((PagedModel) data).getLastId() : "0";
        int               size   = 20;
        if (StringUtils.isEmpty(this.uid)) {
            if (type == 0) {
                PagedModel model   = DomainFacade.getInstance().getFactory().getProfileService().getFansPage(cursor, String.valueOf(size));
                // Unread "fans" messages are cleared only on a refresh of the user's own fans, and
                // only after getFansPage returns without throwing.
                if (refresh) {
                    DomainFacade.getInstance().getBusinessManager().getMessageBusiness().clearUnreadByType("fans");
                }
                return model;
            } else {
                return DomainFacade.getInstance().getFactory().getProfileService().getFollowPage(cursor, String.valueOf(size));
            }
        } else {
            if (type == 0) {
                return DomainFacade.getInstance().getFactory().getProfileService().getOtherFansPage(this.uid, cursor, String.valueOf(size));
            } else {
                return DomainFacade.getInstance().getFactory().getProfileService().getOtherFollowPage(this.uid, cursor, String.valueOf(size));
            }
        }
    }
}
