/*
 * View that draws one marker per page of a bound ViewPager, either as circles or as pill-shaped
 * bars. setViewPager registers a page-change listener that records the current page and scroll
 * fraction, then invalidates. onMeasure sizes the view from the page count and the configured
 * radius, gap, stroke or bar size. onDraw paints the markers. Bar mode is used whenever the item
 * width is positive, and the style setters only store values, so they take effect on the next
 * measure or draw.
 */
package com.albevo.player.v2.widget.banner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import java.util.Objects;

public class BannerIndicator extends View {
    private static final String TAG = "LenderBannerIndicator";
    private ViewPager viewPager;
    private int currentPage;
    private float pageOffset;
    private int radius;
    private int gap;
    private int strokeWidth;
    private int itemWidth,itemHeight;
    private Paint fillPaint,selectedPaint;
    private RectF rect = new RectF();
    private ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // The pager position is reduced modulo the page count, so position 7 with 3 pages
            // marks page 1. This early return avoids a modulo by zero when there is no adapter or
            // there are no pages.
            if (null == viewPager.getAdapter() || countPages() <= 0) {
                return;
            }
            currentPage = position % countPages();
            pageOffset = positionOffset;
            invalidate();
        }

        @Override
        public void onPageSelected(int position) {
            //not use
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            //not use
        }
    };

    public BannerIndicator(Context context) {
        this(context, null);
    }

    public BannerIndicator(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerIndicator(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        selectedPaint = new Paint();
        selectedPaint.setAntiAlias(true);
    }

    /**
     * Uses getRealCount for a BannerAdapter and getCount otherwise. It dereferences viewPager, so
     * callers check first that a pager is bound.
     */
    private int countPages() {
        if (viewPager.getAdapter() instanceof BannerAdapter) {
            return ((BannerAdapter)viewPager.getAdapter()).getRealCount();
        }

        return viewPager.getAdapter().getCount();
    }

    public void setSelectedColor(@ColorInt int selectedColor) {
        if (null != selectedPaint) {
            selectedPaint.setColor(selectedColor);
        }
    }

    public void setFillColor(@ColorInt int fillColor) {
        if (null != fillPaint) {
            fillPaint.setColor(fillColor);
        }
    }

    public void setIndicatorRadius(int radius) {
        this.radius = radius;
    }

    public void setIndicatorGap(int gap) {
        this.gap = gap;
    }

    public void setSelectedIndicatorStroke(int width) {
        this.strokeWidth = width;
    }

    public void setIndicatorSize(int width, int height) {
        this.itemWidth = width;
        this.itemHeight = height;
    }

    public void setViewPager(ViewPager viewPager) {
        Objects.requireNonNull(viewPager, "viewpager is null");
        this.viewPager = viewPager;
        this.viewPager.addOnPageChangeListener(pageListener);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (null == viewPager) {
            super.onDraw(canvas);
            return;
        }
        if (null == viewPager.getAdapter()) {
            super.onDraw(canvas);
            return;
        }
        // A negative stroke is clamped to 0 so it cannot shift the dots left.
        if (strokeWidth <= 0) strokeWidth = 0;
        final int count = countPages();

        if(itemWidth <= 0){
        // Each dot centre sits one step further right: with radius 2, gap 4 and stroke 1 the step
        // is 8, and the centres fall at 3, 11 and 19.
        final int step = gap + radius * 2;
        // The selected dot is drawn last, over the others, with a radius larger by the stroke
        // width. Its centre moves by the step times the scroll fraction: page 1 at offset 0.5
        // gives 3 + 8 * 1.5 = 15.
        for (int i = 0; i < count; i++) {
            //unselected dots
            canvas.drawCircle(radius + strokeWidth + i * step, getHeight() / 2, radius, fillPaint);
        }

        //selected dot, follows the scroll offset
        canvas.drawCircle(radius + strokeWidth + step * pageOffset + step * currentPage, getHeight() / 2, radius + strokeWidth, selectedPaint);
        }
        else {
            // A corner radius of half the view height rounds each bar's ends into semicircles.
            float r = getHeight() * 1.0f / 2;

            for (int i = 0; i < count; i++) {
                float left = (this.itemWidth + this.gap) * i;
                rect.left = left;
                rect.right = left + this.itemWidth;
                rect.top = 0;
                rect.bottom = getHeight();

                // Bar mode highlights only the whole current page and ignores the scroll fraction.
                if(currentPage == i)
                    canvas.drawRoundRect(rect,r,r,selectedPaint);
                else
                    canvas.drawRoundRect(rect,r,r,fillPaint);
            }

        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (viewPager == null || viewPager.getAdapter() == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        final int count = countPages();
        if (count <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int desiredW,desiredH;
        if(itemWidth <= 0){
            // The width fits count dots, the gaps between them, and the selected dot's extra
            // stroke on both sides: radius 2, 3 pages, gap 4 and stroke 1 give 12 + 8 + 2 = 22 by
            // 6 pixels.
            desiredW = radius * 2 * count + gap * (count - 1) + strokeWidth * 2;
            desiredH = radius * 2 + strokeWidth * 2;
        }
        else {
            desiredW = this.itemWidth * count + this.gap * (count - 1);
            desiredH = this.itemHeight;
        }
        // The measure specs are not consulted; the desired size is set as computed.
        setMeasuredDimension(desiredW, desiredH);
    }
}
