/*
 * Holds no members; the private constructor prevents instances.
 */
package com.albevo.player.ui.visible;

public final class UserVisibleUtils {
    private UserVisibleUtils() {
    }
}
