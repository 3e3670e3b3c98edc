/*
 * A final class with no members; nothing is defined in it.
 */
package com.albevo.player.dialog;

public final class DialogConstants {
}
