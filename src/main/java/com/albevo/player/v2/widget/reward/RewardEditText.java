/*
 * An EditText that draws its own hint, right-aligned against the trailing padding edge, whenever
 * the field is empty. At construction the framework hint is moved into a field and cleared, and
 * onDraw then paints it with its own Paint in the current hint text color. Touches are ignored
 * while the view is disabled.
 */
package com.albevo.player.v2.widget.reward;

import util.StringUtils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

import com.kwad.sdk.R;

public class RewardEditText extends AppCompatEditText {

    private Paint hintPaint;
    private CharSequence hint;
    private int hintColor;

    public RewardEditText(Context context) {
        this(context, null);
    }

    public RewardEditText(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.editTextStyle);
    }

    public RewardEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initHintPaint(context, attrs, defStyleAttr);
    }

    /**
     * The hint is captured and then cleared so the framework does not also draw it at the start
     * edge. The paint's text size is copied only once, here, so later size changes do not reach
     * it.
     */
    private void initHintPaint(Context context, AttributeSet attrs, int defStyleAttr) {
        hint = getHint();
        setHint("");
        hintPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        hintPaint.setTextSize(getTextSize());
        hintPaint.setTextAlign(Paint.Align.RIGHT);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (StringUtils.isEmpty(hint)) {
            return;
        }
        // the hint is drawn right-aligned only while the text is empty
        if (!StringUtils.isNotEmpty(getText())) {
            canvas.save();
            ColorStateList colorStateList = getHintTextColors();
            if (colorStateList != null) {
                // Picks the hint color for the current state, falling back to 0 when nothing
                // matches. The result is cached in hintColor so the paint is changed only when the
                // color actually changes.
                int newColor = colorStateList.getColorForState(getDrawableState(), 0);
                if (newColor != hintColor) {
                    hintColor = newColor;
                    hintPaint.setColor(newColor);
                }
            }
            Paint.FontMetricsInt fontMetricsInt = hintPaint.getFontMetricsInt();
            // Centers the text box vertically and converts that position to a baseline. For
            // example, height 100, top -30 and bottom 8 give (100-8-30)/2 = 31, and 31+30 = 61, so
            // the glyphs span 31 to 69 around the center at 50.
            int y = (getHeight() - fontMetricsInt.bottom + fontMetricsInt.top) / 2 - fontMetricsInt.top;
            // The text is right-aligned, so x is where the text ends. scrollX is added because the
            // canvas is already scrolled, which keeps the hint fixed at the visible right padding
            // edge.
            canvas.drawText(hint, 0, hint.length(), getWidth() - getPaddingRight() + getScrollX(), y, hintPaint);
            canvas.restore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled view returns false without passing the event on, so it never takes focus or
        // shows a cursor.
        return isEnabled() && super.onTouchEvent(event);
    }
}
