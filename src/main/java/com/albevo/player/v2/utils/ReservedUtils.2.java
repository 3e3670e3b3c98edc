package com.albevo.player.v2.utils;

/**
 * Holds no members. Being final, it cannot be subclassed.
 */
public final class ReservedUtils {
}
