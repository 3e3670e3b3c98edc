package com.albevo.player.v2.widget.acapella;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import java.util.List;

/**
 * The lyrics of an a cappella item: plain text lines, one under the other, centred.
 */
public class LrcView extends AppCompatTextView {

    public LrcView(Context context) {
        this(context, null);
    }

    public LrcView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_HORIZONTAL);
    }

    public void setLrcs(List<String> lrcs) {
        setText(TextUtils.join("\n", lrcs));
    }
}
