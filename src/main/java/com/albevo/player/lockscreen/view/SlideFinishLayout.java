package com.albevo.player.lockscreen.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A layout the user slides sideways to close the page: a slide past a third of the width in an
 * enabled direction finishes (left) or goes back (right); a shorter one springs back.
 */
public class SlideFinishLayout extends FrameLayout {

    public interface OnSlideFinishListener {
        void onSlideFinish();

        void onSlideBack();
    }

    private final int touchSlop;
    private boolean enableLeftSlideEvent = true;
    private boolean enableRightSlideEvent = true;
    private OnSlideFinishListener listener;
    private float downX;
    private float downY;
    private boolean dragging;

    public SlideFinishLayout(Context context) {
        this(context, null);
    }

    public SlideFinishLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideFinishLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setEnableLeftSlideEvent(boolean enable) {
        enableLeftSlideEvent = enable;
    }

    public void setEnableRightSlideEvent(boolean enable) {
        enableRightSlideEvent = enable;
    }

    public void setOnSlideFinishListener(OnSlideFinishListener listener) {
        this.listener = listener;
    }

    private boolean allowed(float dx) {
        return dx < 0 ? enableLeftSlideEvent : enableRightSlideEvent;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY) && allowed(dx)) {
                    dragging = true;
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float dx = event.getX() - downX;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(dx) > touchSlop && allowed(dx)) {
                    dragging = true;
                }
                if (dragging) {
                    setTranslationX(allowed(dx) ? dx : 0);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging && allowed(dx) && Math.abs(dx) > getWidth() / 3f) {
                    slideOut(dx < 0);
                } else {
                    animate().translationX(0).setDuration(200).setListener(null).start();
                }
                dragging = false;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void slideOut(final boolean toLeft) {
        animate().translationX(toLeft ? -getWidth() : getWidth()).setDuration(200)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (listener == null) {
                            return;
                        }
                        if (toLeft) {
                            listener.onSlideFinish();
                        } else {
                            listener.onSlideBack();
                        }
                    }
                }).start();
    }
}
