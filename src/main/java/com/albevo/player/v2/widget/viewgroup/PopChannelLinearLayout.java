package com.albevo.player.v2.widget.viewgroup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The mask of the channel pop windows. Its first child is the channel panel: open() slides the
 * panel down from above, close() slides it back up, and the listener hears each step, so the
 * window can fade the mask and remove itself once closed. A tap on the mask outside the panel
 * closes it.
 */
public class PopChannelLinearLayout extends LinearLayout {

    private static final long DURATION_MS = 300L;

    public interface ChannelListener {
        void onOpening();

        default void onOpened() {
        }

        void onClosing();

        void onClosed();

        default void onBlankAreaClick() {
        }
    }

    @Nullable
    private ChannelListener listener;
    private boolean closing;

    public PopChannelLinearLayout(@NonNull Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public PopChannelLinearLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setListener(@Nullable ChannelListener listener) {
        this.listener = listener;
    }

    /** The mask spans the screen width even while the panel is narrower. */
    public void setScreenWidth(int screenWidth) {
        setMinimumWidth(screenWidth);
    }

    public void open() {
        closing = false;
        if (listener != null) {
            listener.onOpening();
        }
        View panel = getChildAt(0);
        Runnable end = () -> {
            if (listener != null) {
                listener.onOpened();
            }
        };
        if (panel == null) {
            postDelayed(end, DURATION_MS);
            return;
        }
        panel.setTranslationY(-panel.getHeight());
        panel.animate().translationY(0f).setDuration(DURATION_MS).withEndAction(end).start();
    }

    public void close() {
        if (closing) {
            return;
        }
        closing = true;
        if (listener != null) {
            listener.onClosing();
        }
        View panel = getChildAt(0);
        Runnable end = () -> {
            if (listener != null) {
                listener.onClosed();
            }
        };
        if (panel == null) {
            postDelayed(end, DURATION_MS);
            return;
        }
        panel.animate().translationY(-panel.getHeight()).setDuration(DURATION_MS).withEndAction(end).start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            View panel = getChildAt(0);
            if (panel == null || event.getY() > panel.getBottom()) {
                if (listener != null) {
                    listener.onBlankAreaClick();
                }
                close();
            }
        }
        return true;
    }
}
