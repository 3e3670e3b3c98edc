/*
 * Turns raw touch events on a view into drag, single-tap and double-tap callbacks on a
 * TouchEventListener. onTouch tracks the down point, the last point (both in screen coordinates)
 * and a move/stop state. Once a drag passes the slop, every further move is reported with its
 * delta. A short press that never moved counts as a tap. A tap becomes a single click only after a
 * 220 ms wait on the main thread; a second tap before then cancels it and is reported as a double
 * tap instead.
 */
package com.albevo.player.v2.ui.pet.other;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import app.color.ResourceUtilsKt;

/**
 * 宠物触摸事件处理
 */
public class PetTouchHandler {
    /**
     * STATE_MOVE lasts from the first move beyond the slop until the finger lifts; taps are
     * recognised only in STATE_STOP.
     */
    private enum TouchState {
        STATE_MOVE, STATE_STOP
    }

    /**
     * In milliseconds; a press held this long or longer never counts as a tap.
     */
    private static final int MAX_CLICK_DURATION = 1000;
    /**
     * In dp; onTouch multiplies it by the pixel size of 1dp.
     */
    private static final int TOUCH_SLOP = 4;
    /**
     * In milliseconds; the window in which a second tap turns the first into a double tap.
     */
    private static final int DOUBLE_TAP_DELAY = 220;

    private int downX, downY;
    private int lastX, lastY;
    private TouchEventListener listener;
    private TouchState state = TouchState.STATE_STOP;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean clickPending = false; // 标记是否已有第一次点击等待中
    private final Runnable clickRunnable = new Runnable() {
        @Override
        public void run() {
            if (listener != null) {
                clickPending = false;
                listener.onClick(); // 单击事件
            }
        }
    };

    public PetTouchHandler(TouchEventListener l) {
        this.listener = l;
    }

    public boolean onTouch(View v, MotionEvent event) {
        // Example: if dpToPxInt(1.0F) returns 3, the slop is 12 px, and a drag starts only once
        // the finger is 12 px or more from the down point on either axis.
        int slop = ResourceUtilsKt.dpToPxInt(1.0F) * TOUCH_SLOP;
        int touchX = (int) event.getRawX();
        int touchY = (int) event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 取消未完成的单击任务
                handler.removeCallbacks(clickRunnable);

                downX = touchX;
                downY = touchY;
                lastY = touchY;
                lastX = touchX;
                if (listener != null) {
                    listener.onDown(touchX, touchY);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Small jitter before a drag starts is dropped. Once in STATE_MOVE, even moves
                // inside the slop are passed on.
                if (Math.abs(touchX - downX) < slop
                        && Math.abs(touchY - downY) < slop) {
                    if (state == TouchState.STATE_STOP) {
                        break;
                    }
                } else {
                    if (state != TouchState.STATE_MOVE) {
                        state = TouchState.STATE_MOVE;
                    }
                }

                if (listener != null) {
                    // dx and dy are measured from the previously reported point, not from the down
                    // point.
                    listener.onMove(lastX, lastY, touchX - lastX, touchY - lastY);
                }

                lastY = touchY;
                lastX = touchX;
                state = TouchState.STATE_MOVE;
                break;
            case MotionEvent.ACTION_UP:
                if (listener != null) {
                    listener.onUp(touchX, touchY);
                }
                // A tap needs no drag and a press shorter than MAX_CLICK_DURATION, measured from
                // the event's own down time and event time.
                if (state != TouchState.STATE_MOVE) {
                    if (event.getEventTime() - event.getDownTime() < MAX_CLICK_DURATION) {
                        if (clickPending) {
                            if (listener != null) {
                                clickPending = false;
                                listener.onDoubleTap(); // 双击事件
                            }
                        } else {
                            clickPending = true;
                            handler.postDelayed(clickRunnable, DOUBLE_TAP_DELAY);
                        }
                    }
                }

                state = TouchState.STATE_STOP;
                break;
            default:
                break;
        }
        // Every event is consumed, whatever its action.
        return true;
    }

    public interface TouchEventListener {
        void onClick();

        void onDoubleTap();

        void onDown(int x, int y);

        void onMove(int lastX, int lastY, int dx, int dy);

        void onUp(int x, int y);
    }
}
