/*
 * Draws text through one StaticLayout, with an optional start drawable, instead of a full
 * TextView. The constructors read text, size, color, style, letter spacing, font, max lines, font
 * padding and drawables from the DrawableTextView styleable. onMeasure builds the layout when
 * there is none or when an exact width changes, and otherwise sizes the view to the text plus
 * padding and start drawable. setText drops the layout and either rebuilds it at once or requests
 * a new measure.
 */
package com.albevo.player.v2.widget.feed.textview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristic;
import android.text.TextDirectionHeuristics;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.ColorInt;
import androidx.annotation.StringRes;

import com.albevo.player.R;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class DrawableTextView2 extends View {
    private CharSequence text = "";
    private TextPaint textPaint;
    private Layout layout;
    private int maxLines;
    private boolean singleLine;
    private boolean includePad;
    /**
     * 左
     */
    private Drawable drawableStart;
    private float drawablePadding;

    /**
     * 上
     */
    private Drawable drawableTop;
    /**
     * 右
     */
    private Drawable drawableEnd;

    /**
     * 下
     */
    private Drawable drawableBottom;

    /**
     * Kept from the last onMeasure so setText can tell whether the width was fixed by the parent.
     */
    private int lastWidthSpec;

    public DrawableTextView2(Context context) {
        super(context, null);
        readAttributes(null);
    }

    public DrawableTextView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    /**
     * The layout width is the text's natural one-line width. Truncation uses the view width minus
     * horizontal padding and the start drawable with its padding as the ellipsized width.
     */
    private void buildLayout(int width) {
        int widthTo = (int) (textPaint.measureText(text, 0, text.length()));
        // Example: width 300, padding 10 on each side, a start drawable 24 wide and
        // drawablePadding 8 give 300-20-32 = 248 for the ellipsis.
        int ellipsizedWidth = width - getPaddingLeft() - getPaddingRight()
                - (drawableStart != null ? drawableStart.getIntrinsicWidth() + (int) drawablePadding : 0);

        // On M and above the builder takes maxLines directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            layout = StaticLayout.Builder.obtain(text, 0, text.length(), textPaint, widthTo)
                    .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                    .setLineSpacing(0.0f, 1.0f)
                    .setEllipsize(TextUtils.TruncateAt.END)
                    .setEllipsizedWidth(ellipsizedWidth)
                    .setMaxLines(maxLines)
                    .setIncludePad(includePad)
                    .build();
        } else {
            // Below M, maxLines goes through the 13-argument constructor found by reflection. If
            // that lookup or call fails, the error is logged and the 11-argument constructor is
            // used, which passes no maxLines.
            try {
                Constructor<StaticLayout> constructor = StaticLayout.class.getConstructor(CharSequence.class, int.class, int.class, TextPaint.class, int.class, Layout.Alignment.class, TextDirectionHeuristic.class, float.class, float.class, boolean.class, TextUtils.TruncateAt.class, int.class, int.class);
                constructor.setAccessible(true);
                layout = constructor.newInstance(text, 0, text.length(), textPaint, widthTo, Layout.Alignment.ALIGN_NORMAL, TextDirectionHeuristics.FIRSTSTRONG_LTR, 1.0f, 0.0f, includePad, TextUtils.TruncateAt.END, ellipsizedWidth, maxLines);
            } catch (NoSuchMethodException | IllegalAccessException | InstantiationException |
                     InvocationTargetException e) {
                Log.e("KyTextView", Log.getStackTraceString(e));
                layout = new StaticLayout(text, 0, text.length(), textPaint, widthTo, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, includePad, TextUtils.TruncateAt.END, ellipsizedWidth);
            }
        }
    }

    private void readAttributes(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.DrawableTextView);
        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);

        CharSequence value = typedArray.getText(R.styleable.DrawableTextView_android_text);
        if (value != null) {
            text = value;
        }

        // Defaults to 14 times the screen density in pixels when no size is given.
        float dimension = typedArray.getDimension(R.styleable.DrawableTextView_android_textSize, 14 * getResources().getDisplayMetrics().density);
        textPaint.setTextSize(dimension);
        int color = typedArray.getColor(R.styleable.DrawableTextView_android_textColor, Color.GRAY);
        textPaint.setColor(color);
        int textStyle = typedArray.getInt(R.styleable.DrawableTextView_android_textStyle, Typeface.NORMAL);
        // Fake bold is used only when the style is exactly BOLD, so BOLD_ITALIC is not emboldened.
        textPaint.setFakeBoldText(textStyle == Typeface.BOLD);

        float letterSpacing = typedArray.getFloat(R.styleable.DrawableTextView_android_letterSpacing, 0f);

        textPaint.setLetterSpacing(letterSpacing);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Typeface font = typedArray.getFont(R.styleable.DrawableTextView_android_fontFamily);
            if (font != null) {
                textPaint.setTypeface(font);
                // A font family from attributes replaces the typeface and turns fake bold back
                // off.
                textPaint.setFakeBoldText(false);
            }
        }

        // Defaults to Integer.MAX_VALUE, which leaves the line count unbounded.
        maxLines = typedArray.getInteger(R.styleable.DrawableTextView_android_maxLines, Integer.MAX_VALUE);
        singleLine = typedArray.getBoolean(R.styleable.DrawableTextView_android_singleLine, false);

        includePad = typedArray.getBoolean(R.styleable.DrawableTextView_android_includeFontPadding, true);

        drawableStart = typedArray.getDrawable(R.styleable.DrawableTextView_android_drawableStart);
        if (drawableStart != null) {
            // Each drawable from attributes is sized to its intrinsic bounds so that draw has an
            // area to paint.
            drawableStart.setBounds(0, 0, drawableStart.getIntrinsicWidth(), drawableStart.getIntrinsicHeight());
        }

        drawableTop = typedArray.getDrawable(R.styleable.DrawableTextView_android_drawableTop);
        if (drawableTop != null) {
            drawableTop.setBounds(0, 0, drawableTop.getIntrinsicWidth(), drawableTop.getIntrinsicHeight());
        }

        drawableEnd = typedArray.getDrawable(R.styleable.DrawableTextView_android_drawableEnd);
        if (drawableEnd != null) {
            drawableEnd.setBounds(0, 0, drawableEnd.getIntrinsicWidth(), drawableEnd.getIntrinsicHeight());
        }

        drawableBottom = typedArray.getDrawable(R.styleable.DrawableTextView_android_drawableBottom);
        if (drawableBottom != null) {
            drawableBottom.setBounds(0, 0, drawableBottom.getIntrinsicWidth(), drawableBottom.getIntrinsicHeight());
        }

        drawablePadding = typedArray.getDimension(R.styleable.DrawableTextView_android_drawablePadding, 0);
        typedArray.recycle();
    }

    public void setDrawables(Drawable drawableStart, Drawable drawableTop, Drawable drawableEnd, Drawable drawableBottom) {
        this.drawableStart = drawableStart;
        this.drawableTop = drawableTop;
        this.drawableEnd = drawableEnd;
        this.drawableBottom = drawableBottom;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Nothing is drawn before the first measure, or after setText has dropped the layout and
        // before it is rebuilt.
        if (layout == null) {
            return;
        }

        canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop());

        if (drawableStart != null) {
            // Centers the drawable within the taller of the layout and the text size. A layout 40
            // high and a drawable 24 high give a top offset of 8.
            int textSize = (int) Math.max(layout.getHeight(), textPaint.getTextSize());
            float marginTop = (textSize - drawableStart.getIntrinsicHeight()) / 2.0f;
            canvas.translate(0, marginTop);
            drawableStart.draw(canvas);
            // Restores to undo the drawable's offset, then moves the text right by the drawable
            // width plus drawablePadding, at the top padding.
            canvas.restore();
            canvas.save();
            canvas.translate(getPaddingLeft() + drawableStart.getIntrinsicWidth() + drawablePadding, getPaddingTop());
        }

        layout.draw(canvas);
        canvas.restore();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        lastWidthSpec = widthMeasureSpec;

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        // The first measure builds the layout from the spec size, because the branches below read
        // it.
        if (layout == null) {
            buildLayout(widthSize);
        }

        // For an exact width, the layout is rebuilt only when the size differs from the current
        // width.
        if (widthMode == MeasureSpec.EXACTLY) {
            if (widthSize != getWidth()) {
                buildLayout(widthSize);
            }
        } else {
            // Example: layout width 120, padding 8+8 and a drawable 24 wide with padding 6 give
            // 166. Under AT_MOST 150 the view is 150 wide, and UNSPECIFIED keeps 166.
            int right = layout.getWidth() + getPaddingLeft() + getPaddingRight();
            if (drawableStart != null) {
                right += (drawableStart.getIntrinsicWidth() + drawablePadding);
            }

            if (widthMode == MeasureSpec.AT_MOST) {
                widthSize = Math.min(right, widthSize);
            } else {
                widthSize = right;
            }
        }

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        if (heightMode != MeasureSpec.EXACTLY) {
            // The height is at least one text size, even when the layout is shorter.
            int measureTextHeight = (int) Math.max(layout.getHeight(), textPaint.getTextSize());
            int measureHeight = getPaddingTop() + getPaddingBottom() + measureTextHeight;
            if (heightMode == MeasureSpec.AT_MOST) {
                heightSize = Math.min(measureHeight, heightSize);
            } else {
                heightSize = measureHeight;
            }
        }

        setMeasuredDimension(widthSize, heightSize);
    }

    public void setText(CharSequence newText) {
        if (newText == null && text == null) {
            return;
        }

        // Equal content returns early, so setting the same text again causes no relayout or
        // redraw.
        if (newText != null && text != null) {
            if (TextUtils.equals(newText, text)) {
                return;
            }
        }
        layout = null;
        // A null text becomes empty, so text is never null after this call.
        text = newText == null ? "" : newText;

        // With a fixed width that is not WRAP_CONTENT, the layout is rebuilt in place with no new
        // measure pass. Otherwise requestLayout lets onMeasure rebuild it. An unmeasured view
        // waits for its first measure.
        if (getWidth() > 0) {
            if (MeasureSpec.getMode(lastWidthSpec) == MeasureSpec.EXACTLY && getLayoutParams().width != ViewGroup.LayoutParams.WRAP_CONTENT) {
                buildLayout(getWidth());
            } else {
                requestLayout();
            }
        }

        invalidate();
    }

    public void setText(@StringRes int resId) {
        setText(getResources().getText(resId));
    }

    public void setTextColor(@ColorInt int color) {
        // Only invalidate is needed, because the layout was built with this same paint object.
        textPaint.setColor(color);
        invalidate();
    }

    public CharSequence getText() {
        // Returns empty text instead of null.
        return text == null ? "" : text;
    }
}
