package com.albevo.player.main.feed.detail.widget.lrc;

/**
 * States of the detail page's lyric view.
 */
public final class LrcViewState {

    /** How much of the page the lyrics take: the normal card, or maximized over the page. */
    public enum LrcDisplayMode {
        NORMAL, MAXIMIZED
    }

    private LrcViewState() {
    }
}
