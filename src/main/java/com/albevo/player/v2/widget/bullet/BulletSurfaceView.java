/*
 * Draws frames onto a translucent SurfaceView placed above the window. A Timer task locks the
 * surface canvas every 12 ms, clears it and passes it to the subclass's drawFrame. surfaceCreated
 * sets the surfaceReady flag. surfaceDestroyed clears it while holding the holder's monitor. Each
 * frame runs entirely under that same monitor, so surfaceDestroyed waits for any frame in progress
 * to finish.
 */
package com.albevo.player.v2.widget.bullet;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.Timer;
import java.util.TimerTask;

public abstract class BulletSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
    protected final float density;
    private final SurfaceHolder holder;
    /**
     * 是否准备好
     */
    private volatile boolean surfaceReady;

    public BulletSurfaceView(Context context) {
        super(context);
        // Placing the surface above the window, together with the translucent format, lets content
        // behind it show through the cleared areas.
        setZOrderOnTop(true);
        density = getResources().getDisplayMetrics().density;
        holder = getHolder();
        holder.setFormat(PixelFormat.TRANSLUCENT);
        holder.addCallback(this);
    }

    public BulletSurfaceView(Context context, AttributeSet set) {
        super(context, set);
        setZOrderOnTop(true);
        density = getResources().getDisplayMetrics().density;
        holder = getHolder();
        holder.setFormat(PixelFormat.TRANSLUCENT);
        holder.addCallback(this);
    }


    /**
     * Each call schedules another task on the given timer, first after 12 ms and then every 12 ms.
     * Cancelling it is left to whoever owns the timer.
     */
    public void setExecutor(Timer timer) {
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Held for the whole frame, so the ready flag cannot be cleared between the check
                // and posting the canvas.
                synchronized (holder) {
                if (!surfaceReady) {
                    return;
                }
                Canvas canvas = null;
                try {
                    Surface surface = holder.getSurface();
                    if (surface != null && surface.isValid()) {
                        canvas = holder.lockCanvas();
                        synchronized (holder) {
                            if (canvas != null) {
                                canvas.drawColor(0, PorterDuff.Mode.CLEAR);
                                // surfaceReady is checked again before the canvas is handed to
                                // drawFrame.
                                if (surfaceReady) {
                                    drawFrame(canvas);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // Failures while locking or drawing are only printed; the finally block still
                    // posts any canvas that was locked.
                    e.printStackTrace();
                } finally {
                    try {
                        if (canvas != null) {
                            holder.unlockCanvasAndPost(canvas);
                        }
                    } catch (IllegalStateException | IllegalArgumentException e) {
                    }
                }
                }

            }
        }, 12, 12);
    }

    public abstract void drawFrame(Canvas canvas);

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        this.surfaceReady = true;
    }

    /**
     * No action is needed, since every frame locks the surface's current canvas.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        synchronized (this.holder) {
            this.surfaceReady = false;
        }
    }
}
