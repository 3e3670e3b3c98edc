package com.albevo.player.main.feed.detail.widget.lrc;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.albevo.player.v2.widget.lrc.LrcView;

/**
 * Lyric view of the detail page that also knows whether it is shown maximized; no ad is drawn
 * over maximized lyrics.
 */
public class LrcView2 extends LrcView {

    private LrcViewState.LrcDisplayMode displayMode = LrcViewState.LrcDisplayMode.NORMAL;

    public LrcView2(Context context) {
        super(context);
    }

    public LrcView2(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LrcViewState.LrcDisplayMode getDisplayMode() {
        return displayMode;
    }

    public void setDisplayMode(LrcViewState.LrcDisplayMode displayMode) {
        this.displayMode = displayMode;
    }
}
