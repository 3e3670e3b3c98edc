/*
 * Animates views as they enter a scene: the mini player fades in, and the full player fades in
 * quickly while growing from a reduced size out of a top corner. No start or end values are
 * captured, so createAnimator decides only from the type of the end view, and views of any other
 * type get no animation.
 */
package com.albevo.player.v2.widget.playview;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.transition.Transition;
import android.transition.TransitionValues;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

public class MinPlayerTransition extends Transition {


    @Override
    public void captureStartValues(TransitionValues transitionValues) {

    }

    @Override
    public void captureEndValues(TransitionValues transitionValues) {
    }

    @Override
    public Animator createAnimator(ViewGroup sceneRoot, TransitionValues startValues, TransitionValues endValues) {
        if (endValues == null) {
            return null;
        }
        View view = endValues.view;
        if (view instanceof MiniPlayView) {
            return createFadeIn(endValues);
        }
        if (view instanceof GlobalPlayerMaxView) {
            return createZoomIn(endValues);
        }

        return null;
    }

    private Animator createFadeIn(TransitionValues values) {
        View view = values.view;
        if (view == null) {
            return null;
        }
        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
        fadeIn.setInterpolator(new DecelerateInterpolator());
        fadeIn.setDuration(200);
        return fadeIn;
    }

    /**
     * 进入，alpha+ZoomX+ZoomY
     */
    private Animator createZoomIn(TransitionValues values) {
        View view = values.view;
        if (view == null) {
            return null;
        }
        // The parent's x position picks the pivot corner below, so a view with no parent gets no
        // animation.
        if (view.getParent() == null) {
            return null;
        }
        float viewDefaultX = ((View) (view.getParent())).getX();
        ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
        // Alpha finishes in 33 ms, well before the 200 ms scale, so the view is opaque for nearly
        // all of the zoom.
        alpha.setDuration(33L);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 0.29903537f, 1f);
        scaleX.setDuration(200);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 0.6690141f, 1f);
        scaleY.setDuration(200);
        // Pivot choice: a parent placed more than 10 px from the left, say at x = 600, pivots on
        // the view's right edge (its width), while one at x = 0 pivots on the left; with pivotY 0
        // the view grows down and outward from that top corner.
        float viewEndX = viewDefaultX > 10 ? view.getWidth() : 0;
        view.setPivotX(viewEndX);
        view.setPivotY(0f);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(alpha, scaleX, scaleY);
        return set;
    }
}
