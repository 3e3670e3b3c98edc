/*
 * Forwards one ad stage event to AdPreloadStrategy.INSTANCE.trackAdStage, passing source, master
 * flag, stage, outcome, error and identifying fields in the same order.
 */
package com.albevo.player.v2.third.ad;

public final class AdEventReporter {

    public static void report(
            AdPreloadStrategy strategy,
            String adSource,
            boolean isMaster,
            String adStage,
            boolean isSuccess,
            String error,
            String planId,
            String sellerId,
            String adPosition,
            String hash,
            String musicContentId) {

        AdPreloadStrategy.INSTANCE.trackAdStage(adSource, isMaster, adStage, isSuccess, error, planId, sellerId, adPosition, hash, musicContentId);
    }
}
