/*
 * Declares an empty final class with no members and no behavior.
 */
package com.albevo.player.v2.widget.search;

public final class EmptySearchUtils {
}
