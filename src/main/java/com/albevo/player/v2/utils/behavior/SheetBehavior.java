package com.albevo.player.v2.utils.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

/**
 * Lets the user drag a child of a CoordinatorLayout vertically. Where it may go and what happens
 * on release is decided by its SheetBehaviorCallback; this class moves the view, keeps the offset
 * across layouts and animates it to a position.
 */
public class SheetBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {

    private ViewDragHelper dragHelper;
    private V view;
    private SheetBehaviorCallback callback;
    /** Offset from the laid-out top, kept so a new layout does not move the view back. */
    private int topOffset;
    private boolean laidOut;

    public SheetBehavior() {
    }

    public SheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The behaviour of a CoordinatorLayout child; one is attached when it has none yet.
     */
    @SuppressWarnings("unchecked")
    public static <V extends View> SheetBehavior<V> from(V view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (!(params instanceof CoordinatorLayout.LayoutParams)) {
            throw new IllegalArgumentException("The view is not a child of CoordinatorLayout");
        }
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) params;
        if (!(layoutParams.getBehavior() instanceof SheetBehavior)) {
            layoutParams.setBehavior(new SheetBehavior<V>());
        }
        return (SheetBehavior<V>) layoutParams.getBehavior();
    }

    public void setSheetCallback(SheetBehaviorCallback callback) {
        this.callback = callback;
        if (view != null && callback != null) {
            callback.onMoveViewChanged(view);
        }
    }

    @Nullable
    public V getView() {
        return view;
    }

    /**
     * Moves the view to this offset from its laid-out top at once.
     */
    public void setTopOffset(int offset) {
        if (view != null) {
            ViewCompat.offsetTopAndBottom(view, offset - topOffset);
        }
        topOffset = offset;
    }

    public int getTopOffset() {
        return topOffset;
    }

    /**
     * Animates the view to this offset from its laid-out top; onSettled runs when it is there.
     */
    public void settleTo(int offset, @Nullable Runnable onSettled) {
        if (view == null || dragHelper == null) {
            setTopOffset(offset);
            if (onSettled != null) {
                onSettled.run();
            }
            return;
        }
        int targetTop = view.getTop() - topOffset + offset;
        if (dragHelper.smoothSlideViewTo(view, view.getLeft(), targetTop)) {
            ViewCompat.postOnAnimation(view, new SettleRunnable(onSettled));
        } else if (onSettled != null) {
            onSettled.run();
        }
    }

    @Override
    public boolean onLayoutChild(@NonNull CoordinatorLayout parent, @NonNull V child, int layoutDirection) {
        parent.onLayoutChild(child, layoutDirection);
        boolean firstLayout = view != child || !laidOut;
        view = child;
        laidOut = true;
        if (dragHelper == null) {
            dragHelper = ViewDragHelper.create(parent, dragCallback);
        }
        ViewCompat.offsetTopAndBottom(child, topOffset);
        // Told after the offset is applied, so it sees the view where the user saw it.
        if (firstLayout && callback != null) {
            callback.onMoveViewChanged(child);
        }
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull CoordinatorLayout parent, @NonNull V child, @NonNull MotionEvent ev) {
        return dragHelper != null && child.isShown() && dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(@NonNull CoordinatorLayout parent, @NonNull V child, @NonNull MotionEvent ev) {
        if (dragHelper != null && child.isShown()) {
            dragHelper.processTouchEvent(ev);
            return true;
        }
        return false;
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull V child,
                                       @NonNull View directTargetChild, @NonNull View target, int axes, int type) {
        return (axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedPreScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull V child, @NonNull View target,
                                  int dx, int dy, @NonNull int[] consumed, int type) {
        if (callback != null) {
            callback.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
        }
    }

    private final ViewDragHelper.Callback dragCallback = new ViewDragHelper.Callback() {
        @Override
        public boolean tryCaptureView(@NonNull View child, int pointerId) {
            return child == view && callback != null;
        }

        @Override
        public int clampViewPositionVertical(@NonNull View child, int top, int dy) {
            return callback.clampViewPositionVertical(child, top);
        }

        @Override
        public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
            return callback.clampViewPositionHorizontal(child, left);
        }

        @Override
        public int getViewVerticalDragRange(@NonNull View child) {
            int range = callback.getViewVerticalDragRange();
            return range < 0 ? child.getHeight() : range;
        }

        @Override
        public int getViewHorizontalDragRange(@NonNull View child) {
            return Math.max(callback.getViewHorizontalDragRange(), 0);
        }

        @Override
        public void onViewCaptured(@NonNull View capturedChild, int activePointerId) {
            callback.onDragStart();
        }

        @Override
        public void onViewPositionChanged(@NonNull View changedView, int left, int top, int dx, int dy) {
            topOffset += dy;
        }

        @Override
        public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
            callback.onDragEnd();
            callback.onViewReleased(releasedChild);
        }
    };

    private class SettleRunnable implements Runnable {
        private final Runnable onSettled;

        SettleRunnable(Runnable onSettled) {
            this.onSettled = onSettled;
        }

        @Override
        public void run() {
            if (dragHelper != null && dragHelper.continueSettling(true)) {
                ViewCompat.postOnAnimation(view, this);
            } else if (onSettled != null) {
                onSettled.run();
            }
        }
    }
}
