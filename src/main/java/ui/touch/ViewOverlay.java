/*
 * Holds a view to be placed in a FrameLayout together with its layout params, touch and drag
 * switches, an optional touch listener, and an optional click listener. The object only stores
 * these settings and forwards clicks; it attaches no listener to the view itself, so other code
 * must read the getters and call dispatchClick. Layout params and the touch listener stay null
 * until set.
 */
package ui.touch;

import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class ViewOverlay {
    private View view;
    private FrameLayout.LayoutParams layoutParams;
    private TouchListener touchListener;
    private ClickListener clickListener;
    /**
     * Both switches start as true, so a new overlay is touchable and draggable until turned off.
     */
    private boolean touchable = true;
    private boolean draggable = true;

    /**
     * Creates an overlay with no click listener, so dispatchClick does nothing until one is
     * supplied through the other constructor.
     */
    public ViewOverlay(View view) {
        this(view, null);
    }

    public ViewOverlay(View view, ClickListener clickListener) {
        this.view = view;
        this.clickListener = clickListener;
    }

    public boolean hasClickListener() {
        return clickListener != null;
    }

    public FrameLayout.LayoutParams getLayoutParams() {
        return layoutParams;
    }

    public boolean isTouchable() {
        return touchable;
    }

    public TouchListener getTouchListener() {
        return touchListener;
    }

    public View getView() {
        return view;
    }

    public boolean isDraggable() {
        return draggable;
    }

    public void setLayoutParams(FrameLayout.LayoutParams layoutParams) {
        this.layoutParams = layoutParams;
    }

    public void setTouchable(boolean touchable) {
        this.touchable = touchable;
    }

    public void setDraggable(boolean draggable) {
        this.draggable = draggable;
    }

    public void setTouchListener(TouchListener touchListener) {
        this.touchListener = touchListener;
    }

    /**
     * Forwards the clicked view to the listener; without a listener the click is dropped quietly.
     */
    public void dispatchClick(View v) {
        if (clickListener != null) {
            clickListener.onClick(v);
        }
    }

    public interface ClickListener {
        void onClick(View view);
    }

    /**
     * Start and end receive the motion event, while cancel gets none.
     */
    public interface TouchListener {

        void onTouchStart(MotionEvent event);

        void onTouchEnd(MotionEvent event);

        void onTouchCancel();
    }
}
