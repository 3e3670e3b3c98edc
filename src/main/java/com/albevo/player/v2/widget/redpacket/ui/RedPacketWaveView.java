/*
 * Draws a red packet bitmap twice. It draws it once at 20% opacity, then again at full opacity
 * clipped beneath a moving wave line whose height follows progress. The result looks filled from
 * the bottom up. startWave drives a looping animator that shifts the wave sideways and invalidates
 * the view, and that invalidation is also what shows new progress values.
 */
package com.albevo.player.v2.widget.redpacket.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.albevo.fm.R;

import app.util4.ScreenUtils;

public class RedPacketWaveView extends View {

    private float progress;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Decoded once per view and drawn unscaled at the top-left corner.
     */
    private final Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_detail_red_packet);

    private static final int WAVE_WIDTH = ScreenUtils.dpToPx(20f);
    private static final int WAVE_HEIGHT = ScreenUtils.dpToPx(26f);

    private float offset;
    private Path path;
    private ValueAnimator animator;

    public RedPacketWaveView(@NonNull Context context) {
        super(context);
    }

    public RedPacketWaveView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(float progress) {
        // Does not invalidate; the new value appears on the next wave animator frame.
        this.progress = progress;
    }

    private void updateOffset(ValueAnimator animation) {
        this.offset = (float) animation.getAnimatedValue();
        invalidate();
    }

    public void startWave() {
        // Shifts the wave by WAVE_WIDTH every 1200 ms. Since the view is measured to that width
        // and one wave spans the view width, the loop repeats seamlessly.
        animator = ValueAnimator.ofFloat(0, WAVE_WIDTH);
        animator.setDuration(1200);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(this::updateOffset);
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            animator.cancel();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Alpha 51 of 255 is 20%, which gives the faded empty layer.
        paint.setAlpha(51);
        canvas.drawBitmap(bitmap, 0, 0, paint);
        if (path == null) {
            path = new Path();
        } else {
            path.reset();
        }
        // For example, progress 0.25 on a 100 px tall view puts the wave line at y = 75.
        float baseY = (1 - progress) * getHeight();
        path.moveTo(0, baseY);

        int waveWidth = getWidth();
        int waveCount = waveWidth / 2;
        path.moveTo(-waveWidth + offset, baseY);
        // There are four passes (i = -w, 0, w, 2w), each a crest and a trough with 2 dp control
        // points spanning w. Together they cover -w + offset to 3w + offset, so the line spans the
        // view at any offset.
        for (int i = -waveWidth; i <= getWidth() + waveWidth; i += waveWidth) {
            path.rQuadTo(waveCount / 2f, -ScreenUtils.dpToPx(2f), waveCount, 0);
            path.rQuadTo(waveCount / 2f, ScreenUtils.dpToPx(2f), waveCount, 0);
        }
        // Closing down to the bottom corners makes the clip the region under the wave.
        path.lineTo(getWidth(), getHeight());
        path.lineTo(0, getHeight());
        path.close();
        canvas.clipPath(path);
        canvas.save();
        paint.setAlpha(255);
        canvas.drawBitmap(bitmap, 0, 0, paint);
        canvas.restore();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The measure specs are ignored; the view is always 20 dp by 26 dp.
        setMeasuredDimension(WAVE_WIDTH, WAVE_HEIGHT);
    }
}
