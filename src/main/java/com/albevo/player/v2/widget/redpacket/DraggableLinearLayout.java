/*
 * A LinearLayout the user can drag anywhere on screen, which slides back to the left or right edge
 * when released. dispatchTouchEvent records where the gesture started and stops ancestors from
 * intercepting it. onInterceptTouchEvent takes the gesture from child views once the finger passes
 * the touch slop. onTouchEvent then moves the view through translationX/Y and, on release,
 * animates translationX to the nearer edge. Subclasses turn dragging off by overriding canDrag and
 * react through the empty hooks for side change, move, release and slide end.
 */
package com.albevo.player.v2.widget.redpacket;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util4.ScreenUtils;

public class DraggableLinearLayout extends LinearLayout {

    /**
     * Screen coordinates of the down event. downRawY has the current translationY subtracted, so
     * nextY - downRawY gives the old translation plus the finger's vertical travel.
     */
    private float downRawX;
    private float downRawY;

    /**
     * View-local down coordinates, compared with later move positions against the touch slop.
     */
    private float downY;
    private float downX;

    private boolean byLeftSide;
    /**
     * Cached by onMeasure and used to work out how far the view can travel horizontally.
     */
    private int marginStart, marginEnd;

    public DraggableLinearLayout(@NonNull Context context) {
        super(context);
    }

    /**
     * Calls onSideChanged only when the side actually flips, so a run of move events on the same
     * half of the screen fires it once.
     */
    private void updateSide(boolean byLeftSide) {
        if (this.byLeftSide != byLeftSide) {
            this.byLeftSide = byLeftSide;
            onSideChanged();
        }
    }

    protected void onSideChanged() {

    }

    /**
     * 左右自动对齐
     *
     * @param byLeftSide 是否是贴近屏幕左侧
     */
    public void alignToSide(boolean byLeftSide, int widgetWidth) {
        // Records the side without calling onSideChanged. Translation 0 keeps the view at its
        // laid-out right position; the left side uses widgetWidth - screenWidth, e.g. 200 - 1080 =
        // -880 px. When dragging is disabled, only the side is stored.
        this.byLeftSide = byLeftSide;
        if (!canDrag()) {
            return;
        }
        if (byLeftSide) {
            setTranslationX((widgetWidth - ScreenUtils.getScreenWidth(getContext())));
        } else {
            setTranslationX(0);
        }
    }

    protected boolean canDrag() {
        return true;
    }

    /**
     * Reports the left side whenever dragging is disabled, whatever side was stored.
     */
    protected boolean isByLeftSide() {
        if (!canDrag()) {
            return true;
        }
        return byLeftSide;
    }

    /**
     * The down position is recorded here rather than in onInterceptTouchEvent so it is captured
     * even when a child consumes the down. Parents are allowed to intercept again on up or cancel
     * in onTouchEvent.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {

            this.downX = ev.getX();
            this.downY = ev.getY();

            downRawX = ev.getRawX();
            downRawY = ev.getRawY() - getTranslationY();
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        // Any move past the slop on either axis steals the gesture, e.g. with an 8 px slop a 10 px
        // horizontal move returns true, children receive a cancel and later events go to
        // onTouchEvent.
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            int scaledTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
            float moveX = Math.abs(ev.getX() - this.downX);
            float moveY = Math.abs(ev.getY() - this.downY);
            if (!(moveX > scaledTouchSlop || moveY > scaledTouchSlop)) {
                return super.onInterceptTouchEvent(ev);
            }
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Margins are refreshed only for MarginLayoutParams; otherwise the last values, initially
        // 0, stay in use.
        if (getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            marginStart = ((MarginLayoutParams) getLayoutParams()).getMarginStart();
            marginEnd = ((MarginLayoutParams) getLayoutParams()).getMarginEnd();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!canDrag()) {
            return super.onTouchEvent(event);
        }
        // h and w are the display size in pixels; tr is a 100 dp top limit, e.g. 300 px at density
        // 3.
        final int h = getResources().getDisplayMetrics().heightPixels;
        final int w = getResources().getDisplayMetrics().widthPixels;
        final int tr = (int) (100 * getResources().getDisplayMetrics().density);
        // The side follows the finger on every event: with w = 1080, a raw X below 540 counts as
        // left.
        updateSide(event.getRawX() < (w / 2));
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                onTouchMove(x, y);
                // A drag that started on the left half has to subtract the full travel (w -
                // margins - width), because a view on the left edge sits at a negative
                // translation. Example: w 1080, no margins, width 200, downRawX 100 and finger at
                // 150 give 150 - 100 - 880 = -830.
                boolean calcStart = this.downRawX < (w / 2);
                float eventRawY = event.getRawY();
                // The raw Y is clamped between the 100 dp top limit and the screen height minus
                // the view height before the translation is derived.
                float nextY = Math.max(tr, Math.min(h - getHeight(), eventRawY));
                float translationX = event.getRawX() - downRawX - (calcStart ? w - marginStart - marginEnd - getWidth() : 0);
                setTranslationX(translationX);

                float nextTransY = nextY - downRawY;
                // 限制在父布局的上下范围内
                if (getParent() instanceof ViewGroup) {
                    // The translation is then bounded to [-top, parentHeight - bottom]. Example:
                    // parent height 2000, top 900, bottom 1100 allows -900 to 900.
                    int parentHeight = ((ViewGroup) getParent()).getHeight();
                    int childBottom = getBottom();
                    nextTransY = Math.min(parentHeight - childBottom, nextTransY);
                    int childTop = getTop();
                    nextTransY = Math.max(-childTop, nextTransY);
                }
                setTranslationY(nextTransY);
                return false;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // The view snaps to the side where the finger was released, using the same travel
                // width as during the move: -(w - margins - width) for the left edge, 0 for the
                // right.
                boolean calcEnd = event.getRawX() < (w / 2);
                int targetTranslationX = calcEnd ? -(w - marginStart - marginEnd - getWidth()) : 0;
                ObjectAnimator animator = ObjectAnimator.ofFloat(this, "translationX", getTranslationX(), targetTranslationX);
                // onTouchReleased runs before the slide starts and onSlideFinished after it ends.
                onTouchReleased();
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        onSlideFinished();
                    }
                });
                animator.start();
                getParent().requestDisallowInterceptTouchEvent(false);

                break;
            // Other actions report unhandled; a down falls through to return true so the view
            // receives the rest of the gesture.
            default:
                return false;
        }
        return true;
    }

    /**
     * Empty hooks for subclasses; onTouchMove gets view-local integer coordinates on each move.
     */
    protected void onTouchMove(int x, int y) {

    }

    protected void onSlideFinished() {
    }

    protected void onTouchReleased() {

    }

    /**
     * Constructor used when the layout is inflated from XML.
     */
    public DraggableLinearLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
