package com.cmcm.cmgame.utils;

import com.cmcm.cmgame.report.ReportTracker;

/**
 * Reports the state of a feed ad slot: scene, slot sequence, status (or loaded count) and source.
 */
public class FeedConfig {
    public static void reportAdStatus(String scene, int sequence, int status, String sourceType) {
        new ReportTracker().setAction(status).setSource(scene).setTabId(String.valueOf(sequence))
                .setTitle(sourceType).report();
    }
}
