/*
 * Forces every line the span covers to one fixed pixel height by scaling the font descent and
 * deriving the ascent from it.
 */
package com.albevo.player.v2.widget.feed.textview;

import android.graphics.Paint;
import android.text.style.LineHeightSpan;

public class FixedLineHeightSpan implements LineHeightSpan {
    private final int lineHeight;

    public FixedLineHeightSpan(int height) {
        lineHeight = height;
    }

    public void chooseHeight(CharSequence text, int start, int end, int spanstartv, int lineHeight, Paint.FontMetricsInt fm) {
        int originHeight = fm.descent - fm.ascent;
        // A zero or negative font height leaves the metrics unchanged, which also avoids dividing
        // by zero.
        if (originHeight <= 0) {
            return;
        }
        // Only the constructor's height is used, not the parameter. Example: ascent -20 and
        // descent 5 (height 25) with a target of 50 give scale 2, descent 10 and ascent -40.
        float scale = this.lineHeight * 1.0f / originHeight;
        fm.descent = Math.round(fm.descent * scale);
        fm.ascent = fm.descent - this.lineHeight;
    }
}
