package com.albevo.player.v2.ui.modules.radio;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Watches the touches passing through it, without consuming any, and reports a double tap that
 * lands on one of the touch targets (the radio page rebinds them on every page change).
 */
public class DoubleClickConstraintLayout extends ConstraintLayout {

    public interface Callback {
        void onDoubleClick();
    }

    private final List<View> touchTargets = new ArrayList<>();
    private final Rect hitRect = new Rect();
    private final GestureDetector detector;
    private Callback callback;

    public DoubleClickConstraintLayout(@NonNull Context context) {
        this(context, null);
    }

    public DoubleClickConstraintLayout(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (callback != null && isOnTarget(e.getRawX(), e.getRawY())) {
                    callback.onDoubleClick();
                }
                return false;
            }
        });
    }

    public List<View> getTouchTargets() {
        return touchTargets;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    private boolean isOnTarget(float rawX, float rawY) {
        for (View target : touchTargets) {
            if (target != null && target.isShown() && target.getGlobalVisibleRect(hitRect)
                    && hitRect.contains((int) rawX, (int) rawY)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        detector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }
}
