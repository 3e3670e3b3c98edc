/*
 * Installs the config business's banner list as TabManager's tab models, then passes control on
 * and returns the next step's result. An empty list returns false, and the chain stops there.
 */
package com.albevo.player.v2.ui.main.presenter.dispose;

import com.albevo.player.base.manager.TabManager;
import ui.tab.TabItem;
import util.ListUtils;
import com.albevo.player.v2.utils.StartupTracer;
import com.lanrenex.domain.DomainFacade;

import java.util.List;

public class TabStep extends BaseDispose {

    public TabStep(Dispose next) {
        super(next);
    }

    @Override
    public boolean dispose() {
        List<TabItem> tabList = DomainFacade.getInstance().getDomain().getConfigBusiness().getBannerList();
        if (ListUtils.isNotEmpty(tabList)) {
            TabManager.getInstance().setTabModels(tabList);
            // Without a next step this returns true and skips the log line.
            if (null == getNext()) {
                return true;
            }
            StartupTracer.logVerbose("get tab step end");
            return getNext().dispose();
        }
        return false;
    }
}
