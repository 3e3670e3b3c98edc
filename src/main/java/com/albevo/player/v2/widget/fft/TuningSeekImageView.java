/*
 * An image view used as a seek control that turns D-pad keys and touch drags into listener
 * callbacks and leaves the actual seeking to the listener. Left and right keys report a step size
 * that grows with how many key-down events have arrived since the last key-up, and center reports
 * a select. Touch reports raw screen x positions on down and move, plus the end of the gesture.
 * The view is made focusable so it can receive key events, and a touch-down requests focus, which
 * in turn fires onFocusGained.
 */
package com.albevo.player.v2.widget.fft;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

public class TuningSeekImageView extends AppCompatImageView {

    private TuningSeekListener listener = null;
    /**
     * Counts key-down events, including auto-repeats and keys of any kind, since the last key-up.
     */
    private int pressCount = 0;

    public TuningSeekImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(true);
    }

    public interface TuningSeekListener {
        void onRight(TuningSeekImageView tuningSeekImageView, int step);
        void onLeft(TuningSeekImageView tuningSeekImageView, int step);
        void onFocusGained(TuningSeekImageView tuningSeekImageView);
        void onSelect(TuningSeekImageView tuningSeekImageView);
        void onTouchDown(TuningSeekImageView tuningSeekImageView, float x);
        void onTouchMove(TuningSeekImageView tuningSeekImageView, float x);
        void onTouchUp(TuningSeekImageView tuningSeekImageView);
        void onKeyReleased();
    }

    @Override
    public void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        // The listener hears about the focus gain before the superclass handles the change.
        if (gainFocus && listener != null) {
            listener.onFocusGained(this);
        }
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
    }


    @Override


    public boolean onKeyDown(int keyCode, KeyEvent event) {

        ++pressCount;

        // the step grows while the key is held and repeats
        int step = (int) Math.sqrt(pressCount/2+1);



        // Without a listener, or for other keys, the event goes to the superclass, so those keys
        // keep their normal handling.
        if (listener != null) {

            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {

                listener.onLeft(this, step);

                return true;

            } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {

                listener.onRight(this, step);

                return true;

            } else if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {

                listener.onSelect(this);

                return true;

            }

        }

        return super.onKeyDown(keyCode, event);

    }



    @Override

    public boolean onKeyUp(int keyCode, KeyEvent event) {

        // Any key release resets the step, so the next press starts again at step 1.
        pressCount=0;

        if (listener != null) {

            listener.onKeyReleased();

        }

        return super.onKeyUp(keyCode, event);

    }



    @Override

    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:

                requestFocus();

                // Raw x is in screen coordinates, so a drag keeps reporting positions even after
                // it leaves the view's bounds.
                if (listener != null) { listener.onTouchDown(this, event.getRawX()); }

                break;

            case MotionEvent.ACTION_MOVE:

                if (listener != null) { listener.onTouchMove(this, event.getRawX()); }

                break;

            case MotionEvent.ACTION_UP:

                if (listener != null) { listener.onTouchUp(this); }

                break;

        }

        // Returning true for every event keeps this view receiving the rest of each gesture.
        return true;

    }

    public void setListener(TuningSeekListener listener) {
        this.listener = listener;
    }
}
