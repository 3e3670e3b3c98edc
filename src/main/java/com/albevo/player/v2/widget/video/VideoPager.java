/*
 * Lets a ViewPager forbid paging altogether or only swipes where the finger moves left, optionally
 * showing a toast hint once per blocked gesture, and makes it ignore touches while
 * AudioRecorderButton.PressHolder.Pressed is set. The intercept and touch paths each track their
 * own last position to judge direction per event, while handleDragTouch keeps the down point and
 * dragging flag shared by both paths. Exceptions from the base ViewPager handling are printed and
 * the event is reported as consumed.
 */
package com.albevo.player.v2.widget.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.albevo.player.widget.video.AudioRecorderButton;
import com.lanrenex.toolkits.android.toast.ToastUtils;

import util.StringUtils;

public class VideoPager extends ViewPager {
    private String cannotScrollHint;

    private boolean scrollEnabled = true;
    private boolean scrollToRightEnabled = true;
    private boolean dragging = false;
    private float downX;
    private float downY;
    private final int touchSlop;
    private float interceptLastX;
    private float interceptLastY;
    private float touchLastX;
    private float touchLastY;

    public VideoPager(@NonNull Context context) {
        this(context, null);
    }

    public VideoPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledPagingTouchSlop();
    }

    public void setCannotScrollHint(String cannotScrollHint) {
        this.cannotScrollHint = cannotScrollHint;
    }

    public void setEnableScroll(boolean enableScroll) {
        this.scrollEnabled = enableScroll;
    }

    public void setEnableScrollToRight(boolean enableScrollToRight) {
        this.scrollToRightEnabled = enableScrollToRight;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Resetting the drag state on every down, even when scrolling is allowed, keeps a dragging
        // flag from an earlier gesture out of this one.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            interceptLastX = ev.getX();
            interceptLastY = ev.getY();
            handleDragTouch(ev);
        }
        if (AudioRecorderButton.PressHolder.Pressed) {
            return false;
        }
        // With no hint the pager never intercepts, so children keep the touches and the pages stay
        // put; with a hint it intercepts once a leftward drag is recognised, which both shows the
        // toast and keeps the base class from moving.
        if (!scrollEnabled) {
            if (StringUtils.isEmpty(cannotScrollHint)) {
                return false;
            }
            return handleDragTouch(ev);
        }
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            float dx = ev.getX();
            float dy = ev.getY();
            // Compares only against the previous event: moving from (300, 500) to (290, 503) gives
            // 10 > 3, so a leftward step is detected.
            boolean scrollToRight = (interceptLastX - dx) > Math.abs(interceptLastY - dy);
            interceptLastX = dx;
            interceptLastY = dy;
            // Only the left-moving direction is blocked; other moves still reach the base class
            // and can page.
            if (!scrollToRightEnabled && scrollToRight) {
                return handleDragTouch(ev);
            }
        }
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            touchLastX = ev.getX();
            touchLastY = ev.getY();
        }
        if (AudioRecorderButton.PressHolder.Pressed) {
            return false;
        }
        if (!scrollEnabled) {
            if (StringUtils.isEmpty(cannotScrollHint)) {
                return false;
            }
            return handleDragTouch(ev);
        }
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            float dx = ev.getX();
            float dy = ev.getY();
            boolean scrollToRight = (touchLastX - dx) > Math.abs(touchLastY - dy);
            touchLastX = dx;
            touchLastY = dy;
            if (!scrollToRightEnabled && scrollToRight) {
                return handleDragTouch(ev);
            }
        }
        try {
            return super.onTouchEvent(ev);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Returns true once the finger has moved left of the down point by more than the paging touch
     * slop and by more than twice the vertical distance, e.g. with a slop of 24 px a move 30 left
     * and 10 down qualifies since 15 > 10; the toast fires only on that transition, so once per
     * gesture.
     */
    private boolean handleDragTouch(final MotionEvent event) {
        final int action = event.getAction();
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                dragging = false;
                downX = event.getX();
                downY = event.getY();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                if (!dragging) {
                    float dx = downX - event.getX();
                    float dy = Math.abs(event.getY() - downY);
                    if (dx > touchSlop && dx * 0.5f > dy) {
                        dragging = true;
                        ToastUtils.show(getContext(), cannotScrollHint);
                    }
                }
                break;
            }
            // Up and cancel clear the down point and the flag so the next gesture starts fresh.
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                downX = 0;
                downY = 0;
                dragging = false;
                break;
        }
        return dragging;
    }
}
