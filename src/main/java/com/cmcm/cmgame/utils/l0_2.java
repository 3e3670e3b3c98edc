package com.cmcm.cmgame.utils;

/**
 * Listener a cube context carries for its cards.
 */
public interface l0_2 {
}
