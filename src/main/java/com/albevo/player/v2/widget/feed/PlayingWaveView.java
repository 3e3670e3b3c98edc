/*
 * Draws a row of ten rounded vertical bars whose heights pulse while playback is flagged. A
 * background loop calls postInvalidate about every 10 ms while drawing is on and the view is
 * visible, enabled, playing and attached. Each onDraw advances a frame counter that cycles through
 * 0 to 40. Each bar's height follows a triangle wave over that counter, shifted by the bar's own
 * start fraction. The bar positions are built once, from the measured width at the first draw.
 */
package com.albevo.player.v2.widget.feed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;

import com.albevo.player.services.base.AppContext2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class PlayingWaveView extends View {
    /**
     * Number of frames in one full pulse. The counter runs 0 to 40, so the phase step is 1/40.
     */
    private static final int ONCE_DRAW_TIMES = 40;
    private static final float STROKE_DP = 2f;
    private static final float PADDING_DP = 2f;
    /**
     * One row per bar: minimum height ratio, maximum height ratio, and start fraction of the wave.
     * Both heights are 0.7 times the measured width multiplied by the ratio.
     */
    static float[][] BAR_RATIOS = new float[][]{
            {0.1f, 0.3f, 0.2f},
            {0.3f, 0.5f, 0.4f},
            {0.3f, 0.7f, 0.6f},
            {0.2f, 0.4f, 0.3f},
            {0.1f, 0.2f, 0.2f},


            {0.2f, 0.5f, 0.1f},
            {0.4f, 0.7f, 0.3f},
            {0.3f, 0.6f, 0.7f},
            {0.2f, 0.5f, 0.3f},
            {0.1f, 0.3f, 0.1f},
    };
    private float density;
    /**
     * Filled only while empty, so a later size change keeps the geometry from the first draw.
     */
    private List<WaveBar> bars = new ArrayList<>();


    private RefreshTask refreshTask;
    private volatile boolean drawing;
    /**
     * Advances only while playing, so the bars freeze at their current heights when playback
     * stops.
     */
    private int drawTimes;
    private volatile int color = Color.WHITE;

    private boolean enabled = true;
    private boolean playing;
    private Paint paint;

    public PlayingWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = AppContext2.getInstance().getResources().getDisplayMetrics().density;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setStrokeWidth(density * STROKE_DP);
        // Alpha 178 of 255 gives roughly 70 percent opacity over the white color.
        paint.setAlpha(178);
        paint.setStrokeWidth(density * STROKE_DP);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * Posts the refresh loop only when drawing goes from false to true. Clearing the flag lets the
     * running loop exit after its current sleep. The executor runs each posted loop on its own
     * thread, so one view's loop does not block another's.
     */
    private void startDrawingIfVisible() {
        if (getVisibility() == VISIBLE && enabled) {
            if (!drawing) {
                drawing = true;
                if (refreshTask == null) {
                    refreshTask = new RefreshTask();
                }
                DrawExecutor.getInstance().post(refreshTask);
            }
        } else {
            drawing = false;
        }
    }

    public void pause() {
        enabled = false;
        drawing = false;
    }

    public void resume() {
        enabled = true;
        startDrawingIfVisible();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startDrawingIfVisible();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        drawing = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (isPlaying()) {
            drawTimes = drawTimes + 1;
        }
        // The counter reaches 41 and is reset here, so the values used for drawing run from 0 to
        // 40.
        if (drawTimes > ONCE_DRAW_TIMES) {
            drawTimes = 0;
        }

        if (bars.size() == 0) {
            int n = BAR_RATIOS.length;
            for (int i = 0; i < n; i++) {
                float stroke = STROKE_DP * density;
                float height = getMeasuredWidth() * 1.0f / 2;
                Point point = new Point();
                // With density 2, the stroke is 4. Bar 3 sits at x = 3*4*2 + 2 = 26, and draw
                // shifts it by 12 more. The vertical center is half the measured width.
                point.x = (int) (i * stroke * 2 + density * 0.5f * 2);
                point.y = (int) height;
                float[] ratios = BAR_RATIOS[i];
                WaveBar bar = new WaveBar(point, getMeasuredWidth() * 0.7f * ratios[0], getMeasuredWidth() * 0.7f * ratios[1], ratios[2]);
                bars.add(bar);
            }
        }

        for (WaveBar bar : bars) {
            // Horizontal offset of 6 dp in pixels: 12 at density 2.
            float v = PADDING_DP * 3 * density;
            bar.draw(canvas, paint, v, drawTimes, ONCE_DRAW_TIMES);

        }
    }


    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        startDrawingIfVisible();
    }

    public boolean isPlaying() {
        return playing;
    }

    public void stopDrawing() {
        drawing = false;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    private class RefreshTask implements Runnable {
        @Override
        public void run() {
            while (drawing) {
                // The loop keeps running while paused, hidden or not playing, and only skips
                // invalidation. It ends when drawing clears.
                if ((getVisibility() == VISIBLE) && playing && enabled) {
                    if (isAttachedToWindow()) {
                        postInvalidate();
                    }
                }
                try {
                    TimeUnit.MILLISECONDS.sleep(10);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    static class WaveBar {
        Point point;
        float minHeight;
        float maxHeight;
        float startFraction;


        WaveBar(Point point, float minHeight, float maxHeight, float startFraction) {
            this.point = point;
            this.minHeight = minHeight;
            this.maxHeight = maxHeight;
            this.startFraction = startFraction;
        }

        void draw(Canvas canvas, Paint paint, float padding, int drawTimes, int onceDrawTimes) {
            // The height moves linearly between minHeight and maxHeight; the line is centered on
            // point.y with half the height on each side.
            float currentHeight = minHeight + (maxHeight - minHeight) * getPhase(drawTimes, onceDrawTimes);

            Point point = this.point;
            int xIndex = point.x;
            int yIndex = point.y;
            float v = currentHeight / 2.0f;
            canvas.drawLine(xIndex + padding, yIndex - v, xIndex + padding, yIndex + v, paint);
        }


        /**
         * Triangle wave from 0 up to 1 and back. For drawTimes 10 and start 0.7, the phase is
         * 0.25+0.7 = 0.95, which gives 2-1.9 = 0.1. For drawTimes 20 the phase is 1.2, which wraps
         * to 0.2 and gives 0.4.
         */
        private float getPhase(int drawTimes, int onceDrawTimes) {
            float phase = drawTimes * 1.0f / onceDrawTimes + startFraction;
            if (phase > 1) {
                phase = phase - 1;
            }
            if (phase > 0.5) {
                return 2 - phase * 2;
            }
            return phase * 2;
        }
    }

    /**
     * One pool is shared by every instance. Each loop holds a pool thread until its own drawing
     * flag clears, and other posted loops run on other threads.
     */
    private static class DrawExecutor {
        private final ExecutorService executor = Executors.newCachedThreadPool();
        private static volatile DrawExecutor instance;

        private static DrawExecutor createInstance() {
            if (instance == null) {
                synchronized (DrawExecutor.class) {
                    if (instance == null) {
                        instance = new DrawExecutor();
                    }
                }
            }
            return instance;
        }

        static DrawExecutor getInstance() {
            return DrawExecutor.createInstance();
        }

        public void post(Runnable drawRunnable) {
            executor.execute(drawRunnable);
        }
    }
}
