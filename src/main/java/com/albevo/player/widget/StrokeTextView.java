/*
 * Draws text with an outline by keeping a second, private TextView that renders the same text with
 * a stroked paint in a fixed colour, drawn just before this view's own fill. The stroke view is
 * built from the same attributes and then kept in step: text is copied during measure, and layout
 * params, measure specs and bounds are forwarded to it.
 */
package com.albevo.player.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.albevo.fm.R;

public class StrokeTextView extends AppCompatTextView {
    private TextView strokeView = null;

    public StrokeTextView(Context context) {
        super(context);
        strokeView = new TextView(context);
        setupStrokeView();
    }

    public void setupStrokeView() {
        TextPaint strokePaint = strokeView.getPaint();
        // A 3 px stroke on the stroke view's paint only; STROKE style draws just the glyph
        // outlines.
        strokePaint.setStrokeWidth(3);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokeView.setTextColor(getResources().getColor(R.color.color_AD6B39));
        // Gravity is copied once here, so later setGravity calls on this view are not passed to
        // the stroke view.
        strokeView.setGravity(getGravity());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The outline is drawn first, so the filled text covers its inner half and leaves a border
        // around each glyph.
        strokeView.draw(canvas);
        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        strokeView.layout(left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Text is synced here because a measure pass follows text changes. It is copied only when
        // it differs, and the stroke view is then measured with the same specs.
        CharSequence oldText = strokeView.getText();
        CharSequence newText = getText();
        if (oldText == null || !oldText.equals(newText)) {
            strokeView.setText(newText);
            postInvalidate();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        strokeView.measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        strokeView.setLayoutParams(params);
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        strokeView = new TextView(context, attrs);
        setupStrokeView();
    }

    public StrokeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        strokeView = new TextView(context, attrs, defStyle);
        setupStrokeView();
    }
}
