package com.cmcm.cmgame.shortcut.creator;

import android.content.Context;

import androidx.core.content.pm.ShortcutManagerCompat;

/**
 * Whether the launcher lets the app pin shortcuts.
 */
public class ShortcutSupport {
    public static boolean isSupported(Context context) {
        return ShortcutManagerCompat.isRequestPinShortcutSupported(context);
    }
}
