/*
 * Inflates the guide layout, moves its animation view 28dp down, and sends every touch on this
 * view through a GestureDetector. A mostly horizontal fast fling calls the DismissTriggerCallback
 * with true, and a single tap calls it with false. If no callback is set, gestures are still
 * consumed but nothing happens.
 */
package com.albevo.player.v2.ui.modules.radio.guide;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.albevo.fm.R;

import app.util4.ScreenUtils;
import app.annotation.NonNull2;

/**
 * 电台滑动操作引导view
 */
public class RadioSlideGuideView extends ConstraintLayout {

    private final View lottieView;

    private GestureDetector gestureDetector;

    public RadioSlideGuideView(@NonNull @NonNull2 Context context) {
        super(context);
        inflate(getContext(), R.layout.view_radio_slide_guide, this);
        // The top margin is written into the existing layout params, which works only while they
        // are MarginLayoutParams, as the params given to children of a ConstraintLayout are.
        lottieView = findViewById(R.id.lottieAnimationView);
        ((MarginLayoutParams) lottieView.getLayoutParams()).topMargin = ScreenUtils.dpToPx(28);

        gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Counts as a slide only when horizontal speed is greater than vertical speed and
                // also greater than ScreenUtils.dpToPx(80). For example, 500 px/s sideways and 100
                // px/s down passes if that threshold is below 500; an upward flick never passes.
                if (dismissTriggerCallback != null && (Math.abs(velocityX) > Math.abs(velocityY) && Math.abs(velocityX) > ScreenUtils.dpToPx(80))) {
                    dismissTriggerCallback.onDismissTriggered(true);
                }
                // The fling is consumed even when it is too slow or too vertical to dismiss.
                return true;
            }

            /**
             * 单击也触发消除
             */
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (dismissTriggerCallback != null) {
                    dismissTriggerCallback.onDismissTriggered(false);
                }
                // 在内部已处理事件
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // All touch handling goes to the detector, and its result decides whether this view keeps
        // getting the event stream.
        return gestureDetector.onTouchEvent(event);
    }

    /**
     * Stays null until setDismissTriggerCallback is called, which is why both gesture paths check
     * it.
     */
    private DismissTriggerCallback dismissTriggerCallback;

    public void setDismissTriggerCallback(DismissTriggerCallback cb) {
        this.dismissTriggerCallback = cb;
    }

    /**
     * 消除操作回调
     */
    public interface DismissTriggerCallback {
        /**
         * 消除触发回调
         *
         * @param isSlide true: 滑动消除，false: 点击消除
         */
        void onDismissTriggered(boolean isSlide);
    }

}
