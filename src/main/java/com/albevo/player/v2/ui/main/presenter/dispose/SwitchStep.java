/*
 * Loads the switch map from the config business into AbSwitchManager, replacing the switches it
 * held, and turns the HTTP cache on. It then continues to the next step and returns that step's
 * result.
 */
package com.albevo.player.v2.ui.main.presenter.dispose;

import com.albevo.player.base.manager.ab.AbSwitchManager;
import com.albevo.player.servers.http.api.cache.HttpCacheManager;
import util.ListUtils;
import com.albevo.player.v2.utils.StartupTracer;
import com.lanrenex.domain.DomainFacade;

import java.util.Map;

public class SwitchStep extends BaseDispose {

    public SwitchStep(Dispose next) {
        super(next);
    }

    @Override
    public boolean dispose() {
        Map<String, Boolean> map = DomainFacade.getInstance().getDomain().getConfigBusiness().getSwitchMap();
        // An empty switch map returns false at once: the switches stay as they were, the cache
        // flag is not set, and later steps in the chain do not run.
        if (ListUtils.isNotEmpty(map)) {
            AbSwitchManager.getInstance().replaceSwitches(map);
            HttpCacheManager.setEnabled(true);
            if (null == getNext()) {
                return true;
            }
            StartupTracer.logVerbose("get switch step end");
            return getNext().dispose();
        }
        return false;
    }
}
