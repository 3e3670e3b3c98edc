// Stand-in for the cmgame shortcut library (com.cmcm.shortcut): asks again for the last shortcut.
package com.cmcm.shortcut.core;

import android.content.Context;

public class ShortcutHelper {
    private static final ShortcutHelper INSTANCE = new ShortcutHelper();

    public static ShortcutHelper getInstance() {
        return INSTANCE;
    }

    /** Repeats the pin request for the shortcut most recently asked for, if any. */
    public void createShortcut(Context context) {
        ShortcutInfo info = ShortcutCore.getInstance().getLastInfo();
        if (info != null) {
            ShortcutCore.getInstance().createShortcut(context, info);
        }
    }
}
