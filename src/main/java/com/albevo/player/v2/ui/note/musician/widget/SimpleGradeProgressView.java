/*
 * Draws a pill-shaped level bar. A rounded rectangle fills the whole view, then a rounded
 * foreground inset by the padding is drawn on top, with its right edge moving as progress goes
 * from 0 to MAX_PROGRESS. setPosition picks matching entries from two parallel nine-color tables.
 * setProgress clamps the value and requests a redraw, and onDraw then reads both.
 */
package com.albevo.player.v2.ui.note.musician.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class SimpleGradeProgressView extends View {

    public static final int MAX_PROGRESS = 100;

    /**
     * Indexed by the same position as BG_COLORS; both tables have nine entries, so valid positions
     * are 0 to 8.
     */
    private static final int[] FG_COLORS = new int[]{
            Color.parseColor("#F4F6FB"),
            Color.parseColor("#FCF5E6"),
            Color.parseColor("#EDE6F6"),
            Color.parseColor("#FFF9E8"),
            Color.parseColor("#E6F6FA"),
            Color.parseColor("#EBF2FF"),
            Color.parseColor("#EEE9FF"),
            Color.parseColor("#FFEEEB"),
            Color.parseColor("#F3E1FF"),
    };

    private static final int[] BG_COLORS = new int[]{
            Color.parseColor("#727685"),
            Color.parseColor("#A27745"),
            Color.parseColor("#867997"),
            Color.parseColor("#D79F2A"),
            Color.parseColor("#5993A9"),
            Color.parseColor("#516FB0"),
            Color.parseColor("#65589F"),
            Color.parseColor("#AE4331"),
            Color.parseColor("#623EAD"),
    };

    /**
     * Shown until setProgress is first called.
     */
    private int progress = 50;

    private final Paint paint;
    private final RectF bgRect;
    private final RectF fgRect;

    /**
     * These defaults equal entry 0 of FG_COLORS and BG_COLORS, so a view with no position set
     * looks like position 0.
     */
    private int fgColor = Color.parseColor("#F4F6FB");
    private int bgColor = Color.parseColor("#727685");
    private int strokeColor = Color.parseColor("#727685");

    private final int lineColor = Color.parseColor("#FF2B2B2B");

    public SimpleGradeProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bgRect = new RectF();
        fgRect = new RectF();
    }

    /**
     * Out-of-range positions, negatives included, leave the current colors unchanged.
     */
    private void setBgColorIndex(int position) {
        if (position >= 0 && position < BG_COLORS.length) {
            bgColor = BG_COLORS[position];
            strokeColor = BG_COLORS[position];
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();

        // Half the height makes both ends of the background full semicircles.
        float radius = 1f * height / 2;

        //画背景
        bgRect.left = 0;
        bgRect.top = 0;
        bgRect.right = width;
        bgRect.bottom = height;

        paint.setShader(null);
        paint.setColor(bgColor);
        canvas.drawRoundRect(bgRect, radius, radius, paint);

        float paddingTop = getPaddingTop();
        float paddingBottom = getPaddingBottom();
        float paddingLeft = getPaddingLeft();
        float paddingRight = getPaddingRight();

        paint.setColor(Color.WHITE);

        // The foreground is exactly as tall as the inner height, so its end caps are semicircles
        // of this radius.
        float progressRadius = 1f * ((height - paddingTop - paddingBottom) / 2);

        float diameter = (2 * progressRadius);
        // Horizontal travel left for the foreground after one diameter is reserved inside the
        // padding.
        float circleMarginLeft = width - paddingLeft - paddingRight - diameter;

        // The bar is never shorter than one diameter, so at low progress it is a circle. Progress
        // splits the rest of the inner width. Example: width 200, left/right padding 4, diameter
        // 32 gives margin 160; at progress 50 the right edge is 4 + 32 + 80 = 116.
        float startX = paddingLeft + diameter + circleMarginLeft * (progress * 1f / MAX_PROGRESS);
        float left = paddingLeft;
        float top = paddingTop;
        fgRect.left = left;
        fgRect.top = top;
        fgRect.right = startX;
        fgRect.bottom = height - paddingBottom;
        paint.setColor(fgColor);

        // 进度大于0才进行绘制
        if (progress > 0) {
            canvas.drawRoundRect(fgRect, progressRadius, progressRadius, paint);
        }
    }

    /**
     * Applies the same index to both tables but does not invalidate, so the new colors appear on
     * the next draw, such as the one setProgress requests.
     */
    public void setPosition(int position) {

        setFgColorIndex(position);
        setBgColorIndex(position);
    }

    /**
     * Clamps into 0 to MAX_PROGRESS before storing, so 150 becomes 100 and -5 becomes 0, then
     * requests a redraw.
     */
    public void setProgress(int progress) {
        if (progress > MAX_PROGRESS) {
            progress = MAX_PROGRESS;
        }
        this.progress = progress < 0 ? 0 : progress;
        invalidate();
    }

    private void setFgColorIndex(int position) {
        if (position >= 0 && position < FG_COLORS.length) {
            fgColor = FG_COLORS[position];
        }
    }

    public int getProgress() {
        return progress;
    }
}
