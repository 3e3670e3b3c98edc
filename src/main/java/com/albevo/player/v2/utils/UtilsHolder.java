/*
 * Declares an empty final class with no members, fields or behaviour.
 */
package com.albevo.player.v2.utils;

public final class UtilsHolder {
}
