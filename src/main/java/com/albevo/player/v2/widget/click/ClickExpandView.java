package com.albevo.player.v2.widget.click;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * An action slot of the detail page whose whole area is clickable: a click anywhere in it is
 * passed to its first child, so a small icon gets the touch area of the slot.
 */
public class ClickExpandView extends FrameLayout {

    public ClickExpandView(Context context) {
        this(context, null);
    }

    public ClickExpandView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> {
            if (getChildCount() > 0) {
                getChildAt(0).performClick();
            }
        });
    }
}
