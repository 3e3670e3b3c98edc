package com.albevo.player.v2.widget.gridpager;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

/**
 * A row of dots, one per page of the grid pager; the selected page's dot takes the selected
 * colour and a tap on a dot reports its index.
 */
public class GridPagerIndicatorView extends LinearLayout {

    public interface OnIndicatorClickListener {
        void onIndicatorClick(int index);
    }

    private int dotWidth;
    private int dotHeight;
    private int dotSpacing;
    private boolean roundDot;
    private int normalColor;
    private int selectedColor;
    private OnIndicatorClickListener listener;
    private int selectPosition;

    public GridPagerIndicatorView(Context context) {
        this(context, null);
    }

    public GridPagerIndicatorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public GridPagerIndicatorView setDotWidth(int dotWidth) {
        this.dotWidth = dotWidth;
        return this;
    }

    public GridPagerIndicatorView setDotHeight(int dotHeight) {
        this.dotHeight = dotHeight;
        return this;
    }

    public GridPagerIndicatorView setDotSpacing(int dotSpacing) {
        this.dotSpacing = dotSpacing;
        return this;
    }

    public GridPagerIndicatorView setRoundDot(boolean roundDot) {
        this.roundDot = roundDot;
        return this;
    }

    public GridPagerIndicatorView setNormalColor(int normalColor) {
        this.normalColor = normalColor;
        return this;
    }

    public GridPagerIndicatorView setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
        return this;
    }

    public GridPagerIndicatorView setOnIndicatorClickListener(OnIndicatorClickListener listener) {
        this.listener = listener;
        return this;
    }

    public void initDots(int count) {
        removeAllViews();
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LayoutParams lp = new LayoutParams(dotWidth, dotHeight);
            lp.leftMargin = i == 0 ? 0 : dotSpacing;
            final int index = i;
            dot.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onIndicatorClick(index);
                }
            });
            addView(dot, lp);
        }
        setSelectPosition(Math.min(selectPosition, Math.max(0, count - 1)));
    }

    public void setSelectPosition(int position) {
        selectPosition = position;
        for (int i = 0; i < getChildCount(); i++) {
            GradientDrawable shape = new GradientDrawable();
            shape.setColor(i == position ? selectedColor : normalColor);
            shape.setCornerRadius(roundDot ? Math.max(dotWidth, dotHeight) / 2f : 0);
            getChildAt(i).setBackground(shape);
        }
    }
}
