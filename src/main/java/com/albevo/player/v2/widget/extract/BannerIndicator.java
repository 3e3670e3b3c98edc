/*
 * Draws a row of small round page dots. setCount builds one ImageView per page and marks the first
 * dot as selected. setCurrentPosition then swaps drawables so that only the dot at the given index
 * looks selected. All dots share two lazily built GradientDrawable instances, one selected and one
 * unselected, and their colours depend on the black flag at the moment each is first built. So
 * setCount must run before setCurrentPosition, and setIsBlack must run before the first setCount
 * for its colours to apply; in the layout editor the row previews six dots.
 */
package com.albevo.player.v2.widget.extract;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class BannerIndicator extends LinearLayout {
    /**
     * Null until setCount runs, and getCount dereferences it, so getCount also needs setCount to
     * have run first.
     */
    private ImageView[] dots;
    private boolean black;
    /**
     * Built once and then reused by every dot; a later change of radius or of the black flag does
     * not rebuild it.
     */
    private GradientDrawable unselectedDrawable;
    private GradientDrawable selectedDrawable;

    public BannerIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initEditPreview(context);
    }

    public BannerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        initEditPreview(context);
    }

    public BannerIndicator(Context context) {
        super(context);
        initEditPreview(context);
    }

    public int getCount() {
        return dots.length;
    }

    public static final int COLOR_WHITE = 0xffffffff;
    public static final int COLOR_GRAY = 0xffdddddd;
    public static final int COLOR_WHITE_STROKE = 0xffffffff;
    public static final int COLOR_GRAY_STROKE = 0xffdddddd;

    /**
     * Only the first call's radius sets the size and corner radius; later calls return the cached
     * drawable unchanged.
     */
    private Drawable createUnselectedDrawable(float radius) {
        if (unselectedDrawable == null) {
            unselectedDrawable = new GradientDrawable();
            unselectedDrawable.setColor(black ? COLOR_WHITE : COLOR_GRAY);
            unselectedDrawable.setCornerRadius(radius);
            unselectedDrawable.setStroke(1, black ? COLOR_GRAY : COLOR_WHITE);
            unselectedDrawable.setSize((int) radius, (int) radius);
        }
        return unselectedDrawable;
    }

    private Drawable createSelectedDrawable(float radius) {
        if (selectedDrawable == null) {
            selectedDrawable = new GradientDrawable();
            selectedDrawable.setColor(black ? COLOR_GRAY : COLOR_WHITE);
            selectedDrawable.setCornerRadius(radius);
            selectedDrawable.setSize((int) radius, (int) radius);
        }
        return selectedDrawable;
    }

    private void initEditPreview(Context context) {
        if (isInEditMode()) {
            setCount(6);
        }
    }


    public void setCurrentPosition(int current) {
        if (dots == null) {
            throw new IllegalStateException("need set the count previous.");
        }
        // An index at or past the count matches no dot, so every dot is drawn unselected.
        current = Math.min(current, dots.length);

        for (int i = 0; i < dots.length; i++) {
            ImageView dot = dots[i];
            dot.setImageDrawable(i == current ? createSelectedDrawable(dot.getWidth()) : createUnselectedDrawable(dot.getWidth()));
        }
    }

    public void setCount(int count) {
        this.removeAllViews();

        dots = new ImageView[count];

        for (int position = 0; position < count; position++) {
            ImageView imageView = new ImageView(getContext());
            float density = this.getResources().getDisplayMetrics().density;
            // Example at density 3: radius is 6 px, dot height is (int)(6 * 3.5f) = 21 px, side
            // margins are 13, the top margin is 4 and the bottom margin is 6.
            int radius = (int) (density * 2);
            int width = (int) (radius * 3.5f);
            LinearLayout.LayoutParams param = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, width);
            param.setMargins((int) (radius * 2.2f), (int) (radius * 0.8f), (int) (radius * 2.2f), radius);
            imageView.setLayoutParams(param);
            dots[position] = imageView;
            if (position == 0) {
                dots[position].setImageDrawable(createSelectedDrawable(width));
            } else {
                dots[position].setImageDrawable(createUnselectedDrawable(width));
            }
            addView(dots[position]);
        }

        // A single page, or none, hides the row but keeps its layout space.
        setVisibility(count <= 1 ? View.INVISIBLE : View.VISIBLE);
    }

    public void setIsBlack(boolean black) {
        this.black = black;
    }
}
