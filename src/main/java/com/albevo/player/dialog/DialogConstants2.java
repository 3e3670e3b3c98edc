/*
 * Declares an empty final class with no fields, methods or nested types.
 */
package com.albevo.player.dialog;

public final class DialogConstants2 {
}
