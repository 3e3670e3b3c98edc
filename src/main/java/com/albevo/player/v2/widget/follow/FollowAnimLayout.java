/*
 * Provides shared plumbing for animating short-lived child views inside a FrameLayout: cached
 * sizes of the layout and of a drawable resource, a list of running AnimatorSets, and an
 * AnimatorHolder. ensureInitialized creates the list and holder when the layout is attached, and
 * reset on detach cancels every tracked set, clears the children and releases the holder.
 * RemoveOnEndListener records its set in the list when it is built and, when the set ends, removes
 * its child and forgets the set. FadeMoveUpdateListener moves a child to each animated PointF and
 * fades it out over the final part of the run.
 */
package com.albevo.player.v2.widget.follow;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import anim.AnimatorHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 关注控件
 *
 */

public class FollowAnimLayout extends FrameLayout {
    protected final Random random = new Random();
    protected int viewWidth, viewHeight;
    /**
     * Bitmap size of the last resource passed to measureResource; both stay zero until that method
     * is called.
     */
    protected float drawableWidth, drawableHeight;
    protected List<AnimatorSet> animatorSets;
    protected AnimatorHolder animatorHolder;

    public FollowAnimLayout(@NonNull Context context) {
        this(context, null);
    }

    public FollowAnimLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void reset() {
        removeAllViews();
        if (animatorSets != null) {
            for (AnimatorSet animatorSet : animatorSets) {
                // Listeners are cleared before cancel because cancelling a running set calls
                // onAnimationEnd, and RemoveOnEndListener would then remove from animatorSets
                // while this loop is iterating it.
                animatorSet.getListeners().clear();
                animatorSet.cancel();
            }
            animatorSets.clear();
            animatorSets = null;
        }
        if (animatorHolder != null) {
            animatorHolder.release();
            animatorHolder = null;
        }
    }

    public void measureResource(@DrawableRes int drawableId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the bitmap header is read, so outWidth and outHeight are filled while no pixel
        // memory is allocated.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(getContext().getResources(), drawableId, options);
        drawableWidth = options.outWidth;
        drawableHeight = options.outHeight;
    }

    protected void ensureInitialized() {
        if (animatorSets == null) {
            animatorSets = new ArrayList<>();
        }
        if (animatorHolder == null) {
            animatorHolder = new AnimatorHolder();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ensureInitialized();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        reset();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
    }

    /**
     * 删除view的监听器
     */
    protected class RemoveOnEndListener extends AnimatorListenerAdapter {
        private final AnimatorSet animatorSet;
        private View view;

        protected RemoveOnEndListener(View view, AnimatorSet animatorSet) {
            this.view = view;
            this.animatorSet = animatorSet;
            // Requires animatorSets to exist, so this listener may only be constructed after
            // ensureInitialized has run, that is, while the layout is attached.
            animatorSets.add(animatorSet);
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            removeView(view);
            animatorSets.remove(animatorSet);
            view = null;
        }
    }

    protected static class FadeMoveUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        private final View view;

        protected FadeMoveUpdateListener(View view) {
            this.view = view;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // The animator must produce PointF values, for example through a PointF evaluator, or
            // this cast fails.
            PointF pointF = (PointF) animation.getAnimatedValue();
            view.setX(pointF.x);
            view.setY(pointF.y);

            float fraction = animation.getAnimatedFraction();

            // The last 15% of the run fades linearly: fraction 0.85 gives alpha 1, 0.925 gives 0.5
            // and 1.0 gives 0; before that point alpha is left as it was.
            if (fraction >= 0.85f) {
                float alpha = (1f - fraction) / 0.15f;
                view.setAlpha(alpha);
            }
        }
    }
}
