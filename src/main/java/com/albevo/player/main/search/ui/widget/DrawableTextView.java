/*
 * A TextView that draws up to four drawables at explicit pixel sizes beside its text, keeping text
 * and drawables centered as one group. The drawables and sizes come from XML attributes or from
 * the setters, and are stored in three arrays indexed by the position constants. onDraw first
 * shifts the canvas so the text moves away from the drawables, then lets the base class draw the
 * text. It then places each drawable relative to the view's center and the measured size of the
 * text.
 */
package com.albevo.player.main.search.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.annotation.IntDef;
import androidx.appcompat.widget.AppCompatTextView;

import com.albevo.player.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 可拉伸icon的TextView
 * <p>
 *
 */
public class DrawableTextView extends AppCompatTextView {

    /**
     * These constants index the drawables, widths and heights arrays; setDrawable takes one of
     * them.
     */
    public static final int LEFT = 0, TOP = 1, RIGHT = 2, BOTTOM = 3;

    @IntDef({LEFT, TOP, RIGHT, BOTTOM})
    @Retention(RetentionPolicy.SOURCE)
    public @interface DrawablePosition {

    }

    private Drawable[] drawables = new Drawable[4];

    /**
     * Sizes are in pixels. A missing attribute leaves 0, which gives the drawable empty bounds so
     * nothing is drawn.
     */
    private int[] widths = new int[4];

    private int[] heights = new int[4];

    public DrawableTextView(Context context) {
        this(context, null);
    }

    public DrawableTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public DrawableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Centered gravity is required, because the drawable positions are computed from the
        // view's center, not from where the layout actually places the text.
        setGravity(Gravity.CENTER);
        // attribute indices within the DrawableTextView styleable
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DrawableTextView);
        drawables[LEFT] = typedArray.getDrawable(R.styleable.DrawableTextView_drawableLeftCompat);
        drawables[TOP] = typedArray.getDrawable(R.styleable.DrawableTextView_drawableTopCompat);
        drawables[RIGHT] = typedArray.getDrawable(R.styleable.DrawableTextView_drawableRightCompat);
        drawables[BOTTOM] = typedArray.getDrawable(R.styleable.DrawableTextView_drawableBottomCompat);

        widths[LEFT] = typedArray.getDimensionPixelSize(R.styleable.DrawableTextView_drawableLeftWidth, 0);
        widths[TOP] = typedArray.getDimensionPixelSize(R.styleable.DrawableTextView_drawableTopWidth, 0);
        widths[RIGHT] = typedArray.getDimensionPixelSize(R.styleable.DrawableTextView_drawableRightWidth, 0);
        widths[BOTTOM] = typedArray.getDimensionPixelSize(R.styleable.DrawableTextView_drawableBottomWidth, 0);

        heights[LEFT] = typedArray.getDimensionPixelSize(R.styleable.DrawableTextView_drawableLeftHeight, 0);
        heights[TOP] = typedArray.getDimensionPixelSize(R.styleable.DrawableTextView_drawableTopHeight, 0);
        heights[RIGHT] = typedArray.getDimensionPixelSize(R.styleable.DrawableTextView_drawableRightHeight, 0);
        heights[BOTTOM] = typedArray.getDimensionPixelSize(R.styleable.DrawableTextView_drawableBottomHeight, 0);
        typedArray.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int padding = getCompoundDrawablePadding();
        // The translation is applied before the text is drawn and is never undone, so the
        // drawables below are drawn in the shifted coordinates too; the save and restore around
        // each draw do not remove it.
        translateCanvas(canvas, padding);
        super.onDraw(canvas);
        // The center of the padded content area is computed in integer arithmetic before it
        // becomes a float, so an odd sum loses its half pixel: a width of 101 with no padding
        // gives 50.
        float viewHorizontalCenter = (getWidth() + getPaddingLeft() - getPaddingRight()) / 2;
        float viewVerticalCenter = (getHeight() + getPaddingTop() - getPaddingBottom()) / 2;
        // When the text is empty, the hint is measured instead. The text is measured as a single
        // line, so wrapping is not taken into account.
        CharSequence currentText = getText().toString().isEmpty() ? getHint() : getText();
        float textWidth = currentText == null ? 0 : getPaint().measureText(currentText.toString());
        Paint.FontMetrics fontMetrics = getPaint().getFontMetrics();
        float fontHeight = fontMetrics.descent - fontMetrics.ascent;
        if (drawables[LEFT] != null) {
            // The drawable's right edge sits padding pixels before the text's left edge. Example:
            // center 100, text width 60, padding 8 and width 40 give bounds 22..62. The 24-pixel
            // shift from translateCanvas moves this to 46..86 and the text to 94..154, so the
            // group 46..154 is centered on 100.
            int left = (int) (viewHorizontalCenter - padding - textWidth / 2 - widths[LEFT]);
            int top = (int) (viewVerticalCenter - heights[LEFT] / 2);
            drawables[LEFT].setBounds(left, top, left + widths[LEFT], top + heights[LEFT]);
            canvas.save();
            drawables[LEFT].draw(canvas);
            canvas.restore();
        }
        if (drawables[RIGHT] != null) {
            // This mirrors the left case: the drawable starts padding pixels after the text's
            // right edge.
            int left = (int) (viewHorizontalCenter + textWidth / 2 + padding);
            int top = (int) (viewVerticalCenter - heights[RIGHT] / 2);
            drawables[RIGHT].setBounds(left, top, left + widths[RIGHT], top + heights[RIGHT]);
            canvas.save();
            drawables[RIGHT].draw(canvas);
            canvas.restore();
        }
        if (drawables[TOP] != null) {
            int left = (int) (viewHorizontalCenter - widths[TOP] / 2);
            // Top and bottom drawables are centered horizontally and placed one font height apart,
            // using the height of a single line.
            int bottom = (int) (viewVerticalCenter - fontHeight / 2 - padding);
            int top = bottom - heights[TOP];
            drawables[TOP].setBounds(left, top, left + widths[TOP], bottom);
            canvas.save();
            drawables[TOP].draw(canvas);
            canvas.restore();
        }
        if (drawables[BOTTOM] != null) {
            int left = (int) (viewHorizontalCenter - widths[BOTTOM] / 2);
            int top = (int) (viewVerticalCenter + fontHeight / 2 + padding);
            int bottom = top + heights[BOTTOM];
            drawables[BOTTOM].setBounds(left, top, left + widths[BOTTOM], bottom);
            canvas.save();
            drawables[BOTTOM].draw(canvas);
            canvas.restore();
        }
    }

    /**
     * Shifts by half the space the drawables add, so text and drawables end up centered together.
     * With both sides present, only half the width difference remains: left 40 and right 20 give
     * 10. With one side, the shift is half its width plus padding: left 40 with padding 8 gives
     * 24, and right only gives -24. The vertical shift uses the heights the same way.
     */
    private void translateCanvas(Canvas canvas, int padding) {
        int dx = 0;
        int dy = 0;
        if (drawables[LEFT] != null && drawables[RIGHT] != null) {
            dx = (widths[LEFT] - widths[RIGHT]) / 2;
        } else {
            if (drawables[LEFT] != null) {
                dx = (widths[LEFT] + padding) / 2;
            } else if (drawables[RIGHT] != null) {
                dx = -(widths[RIGHT] + padding) / 2;
            }
        }
        if (drawables[TOP] != null && drawables[BOTTOM] != null) {
            dy = (heights[TOP] - heights[BOTTOM]) / 2;
        } else {
            if (drawables[TOP] != null) {
                dy = (heights[TOP] + padding) / 2;
            } else if (drawables[BOTTOM] != null) {
                dy = -(heights[BOTTOM] + padding) / 2;
            }
        }
        canvas.translate(dx, dy);
    }

    /**
     * The position must be 0 to 3, or the array access throws ArrayIndexOutOfBoundsException.
     * Sizes are in pixels, and postInvalidate lets this be called from any thread.
     */
    public void setDrawable(@DrawablePosition int position, Drawable drawable, int width, int height) {
        drawables[position] = drawable;
        widths[position] = width;
        heights[position] = height;
        postInvalidate();
    }

    /**
     * The whole call is ignored if any array is null or shorter than four. Longer arrays are
     * accepted and their extra entries are never read. The arrays are kept by reference, so later
     * changes made by the caller affect drawing.
     */
    public void setDrawables(Drawable[] drawables, int[] widths, int[] heights) {
        if (drawables == null || drawables.length < 4) {
            return;
        }
        if (widths == null || widths.length < 4) {
            return;
        }
        if (heights == null || heights.length < 4) {
            return;
        }
        this.drawables = drawables;
        this.widths = widths;
        this.heights = heights;
        postInvalidate();
    }
}
