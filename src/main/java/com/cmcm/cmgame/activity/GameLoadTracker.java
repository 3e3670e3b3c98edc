package com.cmcm.cmgame.activity;

/**
 * Remembers how the last game load began: when the game was tapped and whether its first packet
 * was fetched ahead.
 */
public class GameLoadTracker {
    private static final GameLoadTracker INSTANCE = new GameLoadTracker();
    private volatile long clickTime;
    private volatile boolean firstPacketUsed;

    public static GameLoadTracker getInstance() {
        return INSTANCE;
    }

    public void setClickTime(long clickTime) {
        this.clickTime = clickTime;
    }

    public void setFirstPacketUsed(boolean firstPacketUsed) {
        this.firstPacketUsed = firstPacketUsed;
    }
}
