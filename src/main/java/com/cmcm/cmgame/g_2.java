package com.cmcm.cmgame;

/**
 * Told of ad events while a game runs: the game, the ad type (1 reward video, 4 full-screen
 * video, ...), the action (1 shown, 3 closed, 4 skipped, ...) and the ad network.
 */
public interface g_2 {
    void z3(String gameId, int adType, int adAction, String adChannel);
}
