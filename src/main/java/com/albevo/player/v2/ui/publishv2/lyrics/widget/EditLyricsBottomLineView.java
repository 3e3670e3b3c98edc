/*
 * A view that draws only a dashed outline around its own bounds, in the split-line colour, so its
 * size in a layout decides whether it looks like a rule or a box. All three constructors call
 * initPaint, so the paint is ready before the first draw.
 */
package com.albevo.player.v2.ui.publishv2.lyrics.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.albevo.fm.R;

public class EditLyricsBottomLineView extends View {

    private Paint paint;

    public EditLyricsBottomLineView(Context context) {
        super(context);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        // Stroke style with the default stroke width of zero, which Android draws as a one-pixel
        // hairline.
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(ContextCompat.getColor(getContext(), R.color.add_lyrics_split_line));
        //虚线间隔长度
        float intervals[] = {5, 5, 5, 5};
        //设置虚线的间隔和点的长度
        PathEffect effect = new DashPathEffect(intervals, 5);
        //设置画笔的路径效果
        paint.setPathEffect(effect);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The rectangle covers the whole view, from the top-left corner to the full width and
        // height.
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
    }

    public EditLyricsBottomLineView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public EditLyricsBottomLineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }
}
