/*
 * Base set of hooks that is handed a SheetBehavior at construction and keeps it for subclasses.
 * Each hook is empty or returns a fixed value: 0 from both clamp methods and -1 from both
 * drag-range methods. A subclass overrides only the events it reacts to.
 */
package com.albevo.player.v2.utils.behavior;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

public class SheetBehaviorCallback {

    /**
     * Protected, so that subclasses can query or drive the behavior they were built for.
     */
    protected SheetBehavior sheetBehavior;
    public SheetBehaviorCallback(SheetBehavior sheetBehavior) {
        this.sheetBehavior = sheetBehavior;
    }

    public int clampViewPositionVertical(@NonNull View child, int top) {
        // The default ignores top and always pins the vertical position to 0.
        return 0;
    }

    public int clampViewPositionHorizontal(@NonNull View child, int left) {
        return 0;
    }

    public void onNestedPreScroll(@NonNull CoordinatorLayout coordinatorLayout,
                                  @NonNull View child,
                                  @NonNull View target, int dx, int dy,
                                  @NonNull int[] consumed,
                                  int type) {

    }

    /*
        限制垂直方向的拖拽范围
         */
    int getViewVerticalDragRange() {
        // -1 is the default when no subclass supplies a range; the horizontal range uses the same
        // value.
        return -1;
    }

    /*
    限制水平方向的拖拽范围
     */
    int getViewHorizontalDragRange() {
        return -1;
    }

    /**
     * 需要改变的View的改变事件回调，
     * 得到自己想要监听的View对象
     */
    public void onMoveViewChanged(View mMoveView) {

    }

    /**
     * 拖拽开始事件
     */
    public void onDragStart() {

    }

    /**
     * 拖拽结束事件
     */
    public void onDragEnd() {

    }

    public void onViewReleased(@NonNull View releasedChild) {

    }
}
