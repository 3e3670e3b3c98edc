// Stand-in for the cmgame shortcut library (com.cmcm.shortcut): a callback whose methods may be overridden one by one.
package com.cmcm.shortcut.core;

public class ShortcutCallbackAdapter implements ShortcutCallback {
    @Override
    public void onCreateResult(boolean result) {
    }

    @Override
    public void onShortcutAdded(String id, String gameId, String packageName) {
    }
}
