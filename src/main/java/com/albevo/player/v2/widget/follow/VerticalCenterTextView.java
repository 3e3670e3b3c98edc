/*
 * Shifts a TextView's drawing down so that a top compound drawable sits vertically centred in the
 * measured height; without a top drawable it draws as a plain TextView.
 */
package com.albevo.player.v2.widget.follow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;

/**
 * 关注文案控件带icon的时候对齐
 *
 */

public class VerticalCenterTextView extends TextView {
    public VerticalCenterTextView(Context context) {
        super(context);
    }

    public VerticalCenterTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalCenterTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int top;
        Drawable drawable = null;
        Drawable[] drawables = getCompoundDrawables();
        if (drawables != null) {
            // Index 1 is the top drawable in the left, top, right, bottom order.
            drawable = drawables[1];
        }
        if (drawable != null) {
            int drawableHeight = drawable.getIntrinsicHeight();
            // Subtraction binds before the shift, so this halves the free space: a height of 100
            // and a drawable of 40 give top 30.
            top = getMeasuredHeight() - drawableHeight >> 1;
            canvas.translate(0, top);
        }
        super.onDraw(canvas);
    }
}
