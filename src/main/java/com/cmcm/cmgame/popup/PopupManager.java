package com.cmcm.cmgame.popup;

/**
 * Keeps the game center to one pop-up at a time: a pop-up is on screen until it reports its
 * dismissal.
 */
public class PopupManager {
    private static final PopupManager INSTANCE = new PopupManager();
    private boolean showing;

    public static PopupManager getInstance() {
        return INSTANCE;
    }

    /** True when no pop-up is on screen; the caller's pop-up then counts as showing. */
    public synchronized boolean tryShowPopup() {
        if (showing) {
            return false;
        }
        showing = true;
        return true;
    }

    public synchronized void onPopupDismissed() {
        showing = false;
    }
}
