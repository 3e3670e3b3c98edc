/*
 * Takes the floating-banner list from the config business and gives it to TopTabManager as the top
 * tabs, then runs the next step and returns its result.
 */
package com.albevo.player.v2.ui.main.presenter.dispose;

import ui.tab.TabItem;
import util.ListUtils;
import com.albevo.player.v2.ui.modules.TopTabManager;
import com.albevo.player.v2.utils.StartupTracer;
import com.lanrenex.domain.DomainFacade;

import java.util.List;

public class TopTabStep extends BaseDispose {

    public TopTabStep(Dispose next) {
        super(next);
    }

    @Override
    public boolean dispose() {
        List<TabItem> tabItemList = DomainFacade.getInstance().getDomain().getConfigBusiness().getFloatBanners();
        // An empty list returns false without setting top tabs or calling later steps. On success
        // with no next step the result is true.
        if (ListUtils.isNotEmpty(tabItemList)) {
            TopTabManager.getInstance().setTopTabs(tabItemList);
            Dispose step = getNext();
            if (null == step) {
                return true;
            }
            StartupTracer.logVerbose("get getTopTab step end");
            return step.dispose();
        }
        return false;
    }
}
