package com.albevo.player.v2.ui.note.musician.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

/**
 * A NestedScrollView that reports its scroll changes to one listener.
 */
public class KyNestedScrollView extends NestedScrollView {

    public KyNestedScrollView(Context context) {
        super(context);
    }

    public KyNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KyNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setChangeListener(OnScrollChangeListener listener) {
        setOnScrollChangeListener(listener);
    }
}
