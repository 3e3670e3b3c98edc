/*
 * Renders frames onto a transparent TextureView from a ChoreographerHelper frame callback. The
 * subclass's drawContent is called on a cleared canvas while the texture is available, the view is
 * visible and rendering is active. The active flag is set when the surface texture becomes
 * available and cleared by stopRendering or by destruction. drawLock guards every change of that
 * flag and every frame drawn from the callback, so the flag cannot change in the middle of such a
 * frame. A frame that ends while inactive releases the last surface texture recorded.
 */
package com.albevo.player.v2.widget.bullet;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.View;

import com.albevo.player.services.base.Logger;
import com.albevo.player.v2.utils.ChoreographerHelper;

import java.util.concurrent.locks.ReentrantLock;

public abstract class BulletTextureView extends TextureView implements TextureView.SurfaceTextureListener {
    protected final float density;
    private static final String TAG = "BaseTextureView";
    private volatile boolean active;
    private SurfaceTexture surfaceTexture;
    private ReentrantLock drawLock = new ReentrantLock();

    public BulletTextureView(Context context) {
        this(context, null);
    }

    public BulletTextureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BulletTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = getResources().getDisplayMetrics().density;
        setOpaque(false);
        setSurfaceTextureListener(this);
    }


    /**
     * canDraw lets a subclass skip the lock and the canvas entirely when it has nothing to draw.
     */
    ChoreographerHelper.FrameCallback frameCallback = new ChoreographerHelper.FrameCallback() {
        @Override
        public void doFrame(long frameTimeNanos) {
            super.doFrame(frameTimeNanos);
            if (canDraw()) {
                drawLock.lock();
                drawFrame();
                drawLock.unlock();
            }
        }
    };

    protected boolean canDraw() {
        return true;
    }

    private void drawFrame() {
        Canvas canvas = null;
        try {
            // The canvas is locked before the checks, so it is posted in finally even when
            // drawContent is skipped.
            canvas = lockCanvas();
            if (null != canvas && canvas.getWidth() > 0 && isAvailable() && getVisibility() == View.VISIBLE && active) {
                canvas.drawColor(0, PorterDuff.Mode.CLEAR);
                drawContent(canvas);
            }

        } catch (Exception e) {
            Logger.debug(TAG, "drawS: ", e);
        } finally {
            if (canvas != null) {
                try {
                    unlockCanvasAndPost(canvas);
                } catch (IllegalStateException | IllegalArgumentException e) {
                    Logger.debug(TAG, "unlockCanvasAndPost: ", e);
                }
            }
            // A frame that ran after the active flag was cleared releases the last recorded
            // surface texture.
            if (!active) {
                if (null != surfaceTexture) {
                    surfaceTexture.release();
                }
            }
        }
    }

    public abstract void drawContent(Canvas canvas);

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        // Each texture callback records the surface, so drawFrame releases the most recent one.
        this.surfaceTexture = surface;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        this.surfaceTexture = surface;
    }


    /**
     * Taking the lock waits for a frame drawn from the callback to finish before deactivating, and
     * removing the callback stops further frames.
     */
    public void stopRendering() {
        drawLock.lock();
        active = false;
        ChoreographerHelper.removeCallback(frameCallback);
        drawLock.unlock();
    }

    /**
     * Does nothing until onSurfaceTextureAvailable has set the active flag, which then calls this
     * itself, so an early call is harmless.
     */
    public void startRendering() {
        if (isAvailable() && getVisibility() == View.VISIBLE && active) {
            ChoreographerHelper.postCallback(frameCallback);
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        this.surfaceTexture = surface;
        drawLock.lock();
        active = true;
        // One frame is drawn right away under the lock, before the callback is posted for the
        // following frames.
        drawFrame();
        startRendering();
        drawLock.unlock();
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        this.surfaceTexture = surface;
        drawLock.lock();
        active = false;
        ChoreographerHelper.removeCallback(frameCallback);
        drawLock.unlock();
        // Returning true means TextureView releases the texture itself, since no further frame
        // runs once the callback is removed.
        return true;
    }
}
