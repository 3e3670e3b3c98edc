/*
 * Draws a ring-shaped progress indicator: an arc that starts at 12 o'clock and sweeps clockwise in
 * proportion to a progress value held between 0 and 1. setProgress clamps the value and posts a
 * redraw, so it can be called from any thread. The colour and stroke-width setters change the
 * shared Paint only, so they show up at the next redraw.
 */
package com.albevo.player.v2.widget.follow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;

import com.albevo.fm.R;
import com.albevo.player.services.base.AppContext2;

import app.util4.ScreenUtils;

public class FollowProgressBar extends View {
        private Paint paint;
        private float progress;

        public FollowProgressBar(Context context) {
            this(context, null);
        }

        public FollowProgressBar(Context context, AttributeSet attrs) {
            this(context, attrs, 0);
        }

        public FollowProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            initPaint();
        }

        private void initPaint() {
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(ScreenUtils.dpToPx(2f));
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setColor(AppContext2.getContext().getResources().getColor(R.color.color_FFFA3123));
            paint.setAntiAlias(true);
        }


        @Override
        protected void onDraw(Canvas canvas) {
            // The arc's bounding square comes from the measured width alone and is inset by half
            // the stroke so the stroke stays inside the view. For example, width 100 px and stroke
            // 6 px give c=50, r=47, l=3, right=97.
            float c = this.getMeasuredWidth() / 2f;
            float r = c - paint.getStrokeWidth() / 2;
            float l = c - r;
            float right = c + r;
            // A start angle of -90 is 12 o'clock. A progress of 0.25 sweeps 90 degrees, a quarter
            // ring.
            canvas.drawArc(l, l,
                    right, right, -90, 360f * progress, false, paint);
            super.onDraw(canvas);
        }

        public synchronized void setProgress(float progress) {
            // The equality check uses the raw argument before clamping. Passing 1.5 while progress
            // is already 1 still clamps and posts a redraw.
            if (this.progress == progress) {
                return;
            }
            if (progress < 0) {
                progress = 0;
            }
            if (progress > 1) {
                progress = 1;
            }
            this.progress = progress;
            postInvalidate();
        }

        public void setProgressColor(@ColorInt int color) {
            paint.setColor(color);
        }

        public void setProgressStrokeWidth(int width) {
            paint.setStrokeWidth(width);
        }
    }
