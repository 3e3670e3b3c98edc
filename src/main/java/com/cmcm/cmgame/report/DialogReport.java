package com.cmcm.cmgame.report;

/**
 * Reports what happened to a game-center dialog: action, scene, style and the game involved.
 */
public class DialogReport {
    private final ReportTracker tracker = new ReportTracker();

    public DialogReport setAction(byte action) {
        tracker.setAction(action);
        return this;
    }

    public DialogReport setScene(byte scene) {
        tracker.setSource(String.valueOf(scene));
        return this;
    }

    public DialogReport setStyle(byte style) {
        tracker.setTemplateId(String.valueOf(style));
        return this;
    }

    public DialogReport setPosition(int position) {
        tracker.setTabId(String.valueOf(position));
        return this;
    }

    public DialogReport setGameName(String gameName) {
        tracker.setGameName(gameName);
        return this;
    }

    public void report() {
        tracker.report();
    }

    public void reportAction(byte action, byte scene, String gameName, byte style) {
        setAction(action).setScene(scene).setGameName(gameName).setStyle(style).report();
    }
}
