package com.albevo.player.v2.ui.modules.detailstyle2;

/**
 * The detail page's display mode, shared by its pages for this process: the lyric mode, or the
 * short-video mode (the video without the lyrics). The page toggles it with its mode button.
 */
public enum DetailModeManager {
    INSTANCE;

    private volatile boolean lrcMode = true;

    public boolean isLrcMode() {
        return lrcMode;
    }

    public void setLrcMode(boolean lrcMode) {
        this.lrcMode = lrcMode;
    }
}
