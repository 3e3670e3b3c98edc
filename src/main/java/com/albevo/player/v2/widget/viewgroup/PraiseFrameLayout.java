package com.albevo.player.v2.widget.viewgroup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The video frame of the feeds: a single tap and a double tap ("praise", a like) on it go to the
 * listener. Children that take touches themselves can feed them to getGestureDetector().
 */
public class PraiseFrameLayout extends FrameLayout {

    public interface PraiseListener {
        void onSingleTap();

        void onDoubleTap();
    }

    private PraiseListener listener;
    private final GestureDetector gestureDetector;

    public PraiseFrameLayout(@NonNull Context context) {
        this(context, null);
    }

    public PraiseFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PraiseFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (listener != null) {
                    listener.onSingleTap();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (listener != null) {
                    listener.onDoubleTap();
                }
                return true;
            }
        });
    }

    public void setPraiseFrameLayoutListener(PraiseListener listener) {
        this.listener = listener;
    }

    public GestureDetector getGestureDetector() {
        return gestureDetector;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }
}
