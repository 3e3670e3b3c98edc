package com.albevo.player.v2.ui.scene.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * A horizontal picker: the pages lie side by side, visibleItemCount of them across the view, the
 * selected one in the middle. A drag moves them, a release snaps to the nearest page (with
 * isInertiaScroll a fling carries further), and the listener hears the page selected. Subclasses
 * draw each page in drawItem.
 */
public abstract class ScenePicker<T> extends View {

    public interface OnSelectedListener {
        void onSelected(ScenePicker<?> picker, int position);
    }

    protected int visibleItemCount = 3;
    protected boolean drawAllItem;
    protected boolean inertiaScroll = true;
    protected final List<T> pages = new ArrayList<>();
    protected float scrollDistance;

    private int selectedPosition;
    private float moveLength;
    private float lastX;
    @Nullable
    private VelocityTracker velocityTracker;
    @Nullable
    private OnSelectedListener onSelectedListener;
    /** Set when setData brings the pages shown again: re-selecting the selected page then tells no one. */
    private boolean samePages;

    public ScenePicker(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Draws the page at selectPosition, itemPosition pages from the middle, starting at top. */
    public abstract void drawItem(Canvas canvas, List<T> data, int selectPosition, int itemPosition,
                                  float moveLength, float top);

    /** Called while dragging with the fractional page positions before and after the move. */
    public void onScrollMove(float currentItem, float lastItem) {
    }

    public int getVisibleItemCount() {
        return visibleItemCount;
    }

    public void setVisibleItemCount(int visibleItemCount) {
        this.visibleItemCount = Math.max(1, visibleItemCount);
        invalidate();
    }

    public boolean isDrawAllItem() {
        return drawAllItem;
    }

    public void setDrawAllItem(boolean drawAllItem) {
        this.drawAllItem = drawAllItem;
    }

    public boolean isInertiaScroll() {
        return inertiaScroll;
    }

    public void setInertiaScroll(boolean inertiaScroll) {
        this.inertiaScroll = inertiaScroll;
    }

    public List<T> getPages() {
        return pages;
    }

    public float getScrollDistance() {
        return scrollDistance;
    }

    public void setScrollDistance(float scrollDistance) {
        this.scrollDistance = scrollDistance;
    }

    public int getViewLength() {
        return getMeasuredWidth();
    }

    public void setData(List<T> data) {
        samePages = pages.equals(data);
        pages.clear();
        if (data != null) {
            pages.addAll(data);
        }
        selectedPosition = Math.min(selectedPosition, Math.max(0, pages.size() - 1));
        moveLength = 0;
        invalidate();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Selects a page and tells the listener, but for the page already selected when setData last
     * brought the same pages (the scene page sends them again on each refresh of its list); an
     * index outside the pages is ignored.
     */
    public void setSelectedPosition(int position) {
        boolean again = samePages && position == selectedPosition;
        samePages = false;
        if (position < 0 || position >= pages.size()) {
            return;
        }
        selectedPosition = position;
        moveLength = 0;
        invalidate();
        if (onSelectedListener != null && !again) {
            onSelectedListener.onSelected(this, position);
        }
    }

    @Nullable
    public T getSelectedItem() {
        return selectedPosition < pages.size() ? pages.get(selectedPosition) : null;
    }

    public void setOnSelectedListener(@Nullable OnSelectedListener listener) {
        this.onSelectedListener = listener;
    }

    private float itemSize() {
        return (float) getViewLength() / visibleItemCount;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (pages.isEmpty() || getViewLength() == 0) {
            return;
        }
        float size = itemSize();
        float center = getViewLength() / 2f;
        int half = drawAllItem ? pages.size() : visibleItemCount / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int position = selectedPosition + i;
            if (position < 0 || position >= pages.size()) {
                continue;
            }
            drawItem(canvas, pages, position, i, moveLength, center + i * size + moveLength);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (pages.isEmpty()) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        float size = itemSize();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE: {
                float last = selectedPosition - moveLength / size;
                moveLength += event.getX() - lastX;
                lastX = event.getX();
                // Whole pages dragged past the middle change the selected page.
                while (moveLength > size / 2 && selectedPosition > 0) {
                    selectedPosition--;
                    moveLength -= size;
                    samePages = false;
                }
                while (moveLength < -size / 2 && selectedPosition < pages.size() - 1) {
                    selectedPosition++;
                    moveLength += size;
                    samePages = false;
                }
                onScrollMove(selectedPosition - moveLength / size, last);
                invalidate();
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                int target = selectedPosition;
                if (inertiaScroll && size > 0) {
                    velocityTracker.computeCurrentVelocity(1000);
                    // A fling of eight page widths a second carries one page further.
                    target -= Math.round(velocityTracker.getXVelocity() / (size * 8));
                }
                velocityTracker.recycle();
                velocityTracker = null;
                setSelectedPosition(Math.max(0, Math.min(pages.size() - 1, target)));
                return true;
            }
            default:
                return true;
        }
    }
}
