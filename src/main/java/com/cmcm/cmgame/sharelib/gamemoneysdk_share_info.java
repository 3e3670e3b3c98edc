package com.cmcm.cmgame.sharelib;

import com.cmcm.cmgame.report.ReportTracker;

/**
 * Reports share events (step "1" card shown, "2" shared, "3" more tapped).
 */
public class gamemoneysdk_share_info {
    public void reportShareAction(CmShareBean bean, String step) {
        new ReportTracker().setAction(bean.getAction()).setGameId(bean.getGameId()).setSource("share")
                .setTarget(step).report();
    }
}
