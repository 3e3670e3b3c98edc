package com.albevo.player.v2.widget.wave;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

/**
 * Three sine waves across the view, each filled with a horizontal gradient of three colours, that
 * roll while the music plays (start) and stand still when stopped.
 */
public class MusicSinWaveView extends View {
    private static final float[] AMPLITUDE = {0.45f, 0.35f, 0.25f};
    private static final float[] SPEED = {0.12f, 0.09f, 0.06f};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final int[][] colors = new int[3][];
    private final LinearGradient[] shaders = new LinearGradient[3];
    private float phase;
    private boolean running;

    public MusicSinWaveView(Context context) {
        this(context, null);
    }

    public MusicSinWaveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MusicSinWaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int grey = Color.argb(0x66, 0xD9, 0xD9, 0xD9);
        for (int i = 0; i < colors.length; i++) {
            colors[i] = new int[]{Color.TRANSPARENT, grey, Color.TRANSPARENT};
        }
    }

    public void setFirstWaveColors(int startRes, int centerRes, int endRes) {
        setWaveColors(0, startRes, centerRes, endRes);
    }

    public void setSecondWaveColors(int startRes, int centerRes, int endRes) {
        setWaveColors(1, startRes, centerRes, endRes);
    }

    public void setThirdWaveColors(int startRes, int centerRes, int endRes) {
        setWaveColors(2, startRes, centerRes, endRes);
    }

    private void setWaveColors(int wave, int startRes, int centerRes, int endRes) {
        Context c = getContext();
        colors[wave] = new int[]{ContextCompat.getColor(c, startRes), ContextCompat.getColor(c, centerRes),
                ContextCompat.getColor(c, endRes)};
        shaders[wave] = null;
        invalidate();
    }

    public void start() {
        if (!running) {
            running = true;
            postInvalidateOnAnimation();
        }
    }

    public void stop() {
        running = false;
        invalidate();
    }

    public void startWave() { start(); }

    public void stopWave() { stop(); }

    public void startAnimation() { start(); }

    public void stopAnimation() { stop(); }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        for (int i = 0; i < shaders.length; i++) {
            shaders[i] = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        if (width == 0 || height == 0) {
            return;
        }
        float middle = height / 2f;
        for (int wave = 0; wave < colors.length; wave++) {
            if (shaders[wave] == null) {
                shaders[wave] = new LinearGradient(0, 0, width, 0, colors[wave], null, Shader.TileMode.CLAMP);
            }
            paint.setShader(shaders[wave]);
            float amplitude = middle * AMPLITUDE[wave];
            float offset = phase * SPEED[wave] * 10 + wave;
            path.reset();
            path.moveTo(0, middle);
            for (int x = 0; x <= width; x += 4) {
                double angle = 2 * Math.PI * x / width * 1.5 + offset;
                path.lineTo(x, (float) (middle + amplitude * Math.sin(angle)));
            }
            path.lineTo(width, height);
            path.lineTo(0, height);
            path.close();
            canvas.drawPath(path, paint);
        }
        if (running) {
            phase += 1;
            postInvalidateOnAnimation();
        }
    }
}
