package com.cmcm.cmgame.report;

/**
 * Reports ad load errors of the game center.
 */
public class ReportHelper {
    public static void reportAdError(String scene, int errorCode, String errorMsg) {
        new ReportTracker().setAction(-1).setSource(scene).setCardId(String.valueOf(errorCode))
                .setTitle(errorMsg).report();
    }
}
