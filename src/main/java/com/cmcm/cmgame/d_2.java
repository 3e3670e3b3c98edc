package com.cmcm.cmgame;

/**
 * Told when a game page closes, with the game id and why.
 */
public interface d_2 {
    void d2(String gameId, int reason);
}
