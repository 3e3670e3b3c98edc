/*
 * Shows an indeterminate loading bar: a faint line across the full width, with a brighter segment
 * that widens from the center and fades as it grows, then snaps back to a short width. start()
 * shows the view and begins a handler loop that invalidates every interval milliseconds while
 * running is true. stop() clears the flag, so the loop ends on its next tick, and hides the view.
 * Each onDraw call advances the animation one step, so drawing and stepping are coupled. onMeasure
 * sets the line thickness and start width; onSizeChanged sets the drawn width and the stroke
 * width.
 */
package com.albevo.player.v2.widget.detail;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class DetailLoadingView extends View {

    private int color = Color.WHITE;
    private boolean running;
    /**
     * Delay between animation frames, in milliseconds.
     */
    private int interval = 10;
    private Paint paint = new Paint();
    private int width, height;
    private int currentWidth;
    private int targetWidth;
    private float density;
    private int measuredWidth;
    private int lineHeight;

    /**
     * The no-argument Handler binds to the looper of the thread that builds the view, normally the
     * UI thread, so invalidate runs there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            invalidate();
            // Each tick redraws once and reschedules only while running, so after stop() at most
            // one more frame is drawn.
            if (running) {
                sendEmptyMessageDelayed(1, interval);
            }
        }
    };

    public DetailLoadingView(Context context) {
        this(context, null);
    }

    public DetailLoadingView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DetailLoadingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        density = getResources().getDisplayMetrics().density;
    }

    /**
     * For EXACTLY the given size is used. For AT_MOST the desired size (measuredWidth for width,
     * lineHeight for height) is capped at the limit. For UNSPECIFIED the desired size is returned
     * unchanged. Example: AT_MOST 300 with measuredWidth 0 gives 0.
     */
    private int measureDimension(int measureSpec, boolean isWidth) {
        int originalSize = MeasureSpec.getSize(measureSpec);
        int mode = MeasureSpec.getMode(measureSpec);
        if (mode == MeasureSpec.EXACTLY) {
            return originalSize;
        }

        if (mode == MeasureSpec.AT_MOST) {
            return Math.min((isWidth ? measuredWidth : lineHeight), originalSize);
        }
        return (isWidth ? measuredWidth : lineHeight);
    }

    public void start() {
        // Repeated start calls are ignored, so only one frame loop is ever queued.
        if (running) {
            return;
        }
        running = true;
        // The visibility change is posted, so it runs on the UI queue after the current work.
        post(this::show);
        handler.sendEmptyMessageDelayed(1, interval);
    }

    public void stop() {
        if (!running) {
            return;
        }
        running = false;
        // No pending tick is removed here; that tick sees running false and does not reschedule.
        post(this::hide);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // the highlighted segment grows from the center until it spans the view, then restarts
        if (currentWidth < width) {
            // Grows 16dp per frame. With density 2 and width 600, a segment starting at 10px
            // passes 600 after 19 frames (10 + 19 × 32 = 618), and the next frame resets it to
            // targetWidth.
            currentWidth += 16 * density;
        } else {
            currentWidth = targetWidth;
        }

        // Alpha falls linearly from 150 at zero width, then is clamped to 15..150. With width 600:
        // a 300px segment gives 150 − 75 = 75, and 618px gives 150 − 154 = −4, clamped to 15.
        int alpha = 150 - currentWidth * 150 / width;
        if (alpha > 150) {
            alpha = 150;
        }
        if (alpha < 15) {
            alpha = 15;
        }

        paint.setColor(color);

        // The faint track is drawn first so the segment paints over it.
        paint.setAlpha(15);
        canvas.drawLine(0, lineHeight / 2, width, lineHeight / 2, paint);

        paint.setAlpha(alpha);
        // The segment is centered at width / 2 and extends currentWidth / 2 each way; once it is
        // wider than the view, its ends fall outside the drawn area.
        canvas.drawLine(width / 2 - currentWidth / 2, lineHeight / 2, width / 2 + currentWidth / 2, lineHeight / 2, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = measureDimension(widthMeasureSpec, true);
        int height = measureDimension(heightMeasureSpec, false);
        setMeasuredDimension(width, height);
        measuredWidth = width;
        // The line is 1dp thick and restarts at 5dp wide; every measure pass resets currentWidth,
        // so a relayout restarts the animation.
        lineHeight = (int) (1 * density);
        targetWidth = (int) (5 * density);
        currentWidth = targetWidth;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.width = w;
        this.height = h;
        // The stroke width equals the view's height, so the line drawn at mid-height fills the
        // view vertically.
        paint.setStrokeWidth(h);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes the loop on reattach if still running and no tick is pending, since detaching
        // removes all ticks.
        if (running && !handler.hasMessages(1)) {
            handler.sendEmptyMessageDelayed(1, interval);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeMessages(1);
        super.onDetachedFromWindow();
    }

    private void show() {
        setVisibility(VISIBLE);
    }

    private void hide() {
        setVisibility(GONE);
    }

    public boolean isRunning() {
        return running;
    }
}
