package com.cmcm.cmgame;

import com.cmcm.cmgame.report.ReportTracker;

/**
 * Reports that a page of the game center was shown.
 */
public class PageReporter {
    public static void reportPage(String page, String extra) {
        new ReportTracker().setAction(0).setSource(page).setTarget(extra).report();
    }
}
