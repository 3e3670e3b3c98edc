// Stand-in for the cmgame shortcut library (com.cmcm.shortcut): shortcut creation results.
package com.cmcm.shortcut.core;

public interface ShortcutCallback {
    void onCreateResult(boolean result);

    void onShortcutAdded(String id, String gameId, String packageName);
}
