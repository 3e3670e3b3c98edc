/*
 * A TextView that shifts its drawing down so that the top compound drawable, together with the
 * text, sits vertically centred in the view rather than at the top.
 */
package com.albevo.player.v2.widget.follow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;

public class FollowTextView extends TextView {
    public FollowTextView(Context context) {
        super(context);
    }

    public FollowTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FollowTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        //把顶部的drawable连同文字在垂直方向移到正中间
        Drawable[] drawables = getCompoundDrawables();
        if (drawables != null) {
            // Index 1 of getCompoundDrawables is the top drawable, in left, top, right, bottom
            // order.
            Drawable drawableLeft = drawables[1];
            if (drawableLeft != null) {
                int width = drawableLeft.getIntrinsicHeight();
                // Half the leftover height, via >> 1. Example: a view measured at 120px with a
                // 48px drawable translates the canvas down (120 - 48) / 2 = 36px.
                float dx = (getMeasuredHeight() - width) >> 1;
                canvas.translate(0, dx);
            }
        }
        //走上面的文字就会在中间
        super.onDraw(canvas);
    }
}
