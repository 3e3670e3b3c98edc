/*
 * TextView that can apply one fixed line height, in pixels, to its whole text through a
 * FixedLineHeightSpan.
 */
package com.albevo.player.v2.widget.feed.textview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;

@SuppressLint("AppCompatCustomView")
public class LineHeightTextView extends TextView {

    public LineHeightTextView(Context context) {
        super(context);
    }

    public LineHeightTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LineHeightTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public LineHeightTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    /**
     * Sets the text with a fixed line height span over the whole text.
     *
     * @param text
     * @param lineHeight
     */
    public void setTextWithLineHeight(CharSequence text, int lineHeight) {
        // A null text returns at once and leaves the current text as it is.
        if (text == null) {
            return;
        }
        SpannableStringBuilder spannableStringBuilder;
        // A SpannableStringBuilder argument is changed in place, so each call with the same
        // builder adds another span to it. Any other text is copied into a new builder first.
        if (text instanceof SpannableStringBuilder) {
            spannableStringBuilder = (SpannableStringBuilder) text;
            // An exclusive-exclusive span over 0 to length does not cover text later inserted at
            // either end.
            spannableStringBuilder.setSpan(new FixedLineHeightSpan(lineHeight), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            spannableStringBuilder = new SpannableStringBuilder(text);
            spannableStringBuilder.setSpan(new FixedLineHeightSpan(lineHeight), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(spannableStringBuilder);
    }
}
