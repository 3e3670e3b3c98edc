package com.cmcm.cmgame.report;

/**
 * Reports what happened to an ad of the game center (loaded, shown, clicked, ...).
 */
public class TrackUtils {
    public void reportAdEvent(String sourceType, String placementId, String gameId, byte action, String source,
                              String requestSourceType, String adId, String loaderName) {
        new ReportTracker().setAction(action).setGameId(gameId).setSource(source).setTarget(placementId)
                .setTitle(sourceType).setTabId(requestSourceType).setCardId(adId).setTemplateId(loaderName)
                .report();
    }
}
