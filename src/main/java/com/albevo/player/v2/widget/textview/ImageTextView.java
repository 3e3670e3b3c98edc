package com.albevo.player.v2.widget.textview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

/**
 * A text with icons around it. Positions follow the compound drawables: 0 start, 1 top, 2 end,
 * 3 bottom; setting one position keeps the others.
 */
public class ImageTextView extends AppCompatTextView implements ActionTextView {

    public ImageTextView(Context context) {
        super(context);
    }

    public ImageTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * A resource of 0 removes the icon at that position.
     */
    public void setDrawable(int position, @DrawableRes int resId) {
        Drawable[] drawables = getCompoundDrawablesRelative();
        drawables[position] = resId == 0 ? null : ContextCompat.getDrawable(getContext(), resId);
        if (drawables[position] != null) {
            drawables[position].setBounds(0, 0, drawables[position].getIntrinsicWidth(),
                    drawables[position].getIntrinsicHeight());
        }
        setCompoundDrawablesRelative(drawables[0], drawables[1], drawables[2], drawables[3]);
    }

    /** The icon at that position drawn at width x height, padding away from the text. */
    public void setSizedDrawable(int position, @DrawableRes int resId, int width, int height, int padding) {
        Drawable[] drawables = getCompoundDrawablesRelative();
        drawables[position] = resId == 0 ? null : ContextCompat.getDrawable(getContext(), resId);
        if (drawables[position] != null) {
            drawables[position].setBounds(0, 0, width, height);
        }
        setCompoundDrawablesRelative(drawables[0], drawables[1], drawables[2], drawables[3]);
        setCompoundDrawablePadding(padding);
    }

    public void setIcon(int position, @DrawableRes int resId) {
        setDrawable(position, resId);
    }

    public void setIconState(int position, @DrawableRes int resId) {
        setDrawable(position, resId);
    }
}
