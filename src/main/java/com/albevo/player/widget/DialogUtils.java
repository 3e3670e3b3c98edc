/*
 * Static holder for attachCallback, which accepts a ConfirmDialog callback and returns without
 * acting on it.
 */
package com.albevo.player.widget;

public final class DialogUtils {
    public static void attachCallback(ConfirmDialog.ConfirmCallback callback) {
    }

}
