/*
 * Rotates a view about a vertical axis through its centre, from 0 to the given angle, using a
 * Camera for the 3D projection on each frame. initialize fixes the centre from the view size and
 * applies the stored duration (3000 ms by default) and an accelerating interpolator, so these
 * replace any duration or interpolator set on the animation beforehand.
 */
package com.albevo.player.widget;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 实现3D翻转动画的Animation
 */
public class Rotate3dAnimation extends Animation {

    private Camera camera;

    /**
     * 围绕Y轴旋转的角度数
     **/
    private float degrees;
    /**
     * 翻转中心X
     **/
    private int centerX;
    /**
     * 翻转中心Y
     **/
    private int centerY;

    private long duration;

    public Rotate3dAnimation(int degrees) {
        this.camera = new Camera();
        duration = 3000;
        this.degrees = degrees;
    }

    public Rotate3dAnimation(int degrees, long duration) {
        this(degrees);
        // A negative duration is ignored and the 3000 ms default is kept.
        if (duration >= 0) {
            this.duration = duration;
        }
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        final Matrix matrix = t.getMatrix();
        camera.save();
        // e.g. degrees 180 at interpolatedTime 0.5 gives 90°, with the view edge-on.
        camera.rotateY(degrees * interpolatedTime);
        camera.getMatrix(matrix);
        camera.restore();
        // Moving the pivot to the origin before the rotation and back after it makes the view turn
        // about its centre instead of its top-left corner.
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        centerX = width / 2;
        centerY = height / 2;
        setDuration(duration);
        setInterpolator(new AccelerateInterpolator());
    }
}
