package com.lanrenex.ui.widgets.refresh;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

/**
 * Pull-to-refresh container. When its content cannot scroll up, a downward drag pulls the header
 * in (at half the finger's distance); let go past the header's height it refreshes and holds the
 * header until {@link #finishRefresh()}. Pulling is on while nested scrolling is enabled.
 */
public class RefreshLayout extends FrameLayout {

    private static final float DRAG_RATE = 0.5f;
    private static final long ANIMATION_MS = 250;

    private final int touchSlop;
    private RefreshHeader header;
    private OnRefreshListener refreshListener;
    private OnRefreshStateChangeListener stateListener;
    private RefreshState state = RefreshState.IDLE;
    private float downY;
    private boolean dragging;
    private float offset;
    private ValueAnimator animator;

    public RefreshLayout(Context context) {
        this(context, null);
    }

    public RefreshLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RefreshLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setNestedScrollingEnabled(true);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (header == null) {
            for (int i = 0; i < getChildCount(); i++) {
                if (getChildAt(i) instanceof RefreshHeader) {
                    header = (RefreshHeader) getChildAt(i);
                    break;
                }
            }
        }
        if (header == null) {
            setRefreshHeader(new SimpleRefreshHeader(getContext()),
                    new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        applyOffset(0);
    }

    public void setRefreshHeader(RefreshHeader refreshHeader, ViewGroup.LayoutParams lp) {
        if (header instanceof View) {
            removeView((View) header);
        }
        header = refreshHeader;
        addView((View) refreshHeader, lp);
        applyOffset(offset);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
    }

    public void setOnRefreshStateChangeListener(OnRefreshStateChangeListener listener) {
        this.stateListener = listener;
    }

    public void setRefresh(boolean refresh) {
        if (refresh) {
            startRefresh();
        } else {
            finishRefresh();
        }
    }

    public void finishRefresh() {
        if (state == RefreshState.REFRESHING) {
            if (header != null) {
                header.onRefreshComplete();
            }
            setState(RefreshState.FINISHING);
            animateTo(0, () -> {
                if (header != null) {
                    header.reset();
                }
                setState(RefreshState.IDLE);
            });
        } else if (offset != 0 && !dragging) {
            animateTo(0, () -> setState(RefreshState.IDLE));
        }
    }

    private void startRefresh() {
        if (state == RefreshState.REFRESHING) {
            return;
        }
        setState(RefreshState.REFRESHING);
        if (header != null) {
            header.onTrigger(true);
        }
        animateTo(headerHeight(), null);
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    private int headerHeight() {
        return header != null ? Math.max(1, header.getHeaderHeight()) : 1;
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header) {
                return child;
            }
        }
        return null;
    }

    private boolean contentCanScrollUp() {
        View content = content();
        return content != null && content.canScrollVertically(-1);
    }

    private void setState(RefreshState newState) {
        if (state == newState) {
            return;
        }
        state = newState;
        if (stateListener != null) {
            stateListener.onRefreshStateChanged(newState.ordinal());
        }
    }

    private void applyOffset(float value) {
        offset = value;
        if (header instanceof View) {
            View headerView = (View) header;
            headerView.setTranslationY(value - headerHeight());
        }
        View content = content();
        if (content != null && (header == null || !header.isOverlay())) {
            content.setTranslationY(value);
        }
    }

    private void animateTo(float target, @Nullable Runnable end) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(offset, target);
        animator.setDuration(ANIMATION_MS);
        animator.addUpdateListener(a -> applyOffset((float) a.getAnimatedValue()));
        if (end != null) {
            animator.addListener(new android.animation.AnimatorListenerAdapter() {
                private boolean cancelled;

                @Override
                public void onAnimationCancel(android.animation.Animator animation) {
                    cancelled = true;
                }

                @Override
                public void onAnimationEnd(android.animation.Animator animation) {
                    if (!cancelled) {
                        end.run();
                    }
                }
            });
        }
        animator.start();
    }

    private boolean canPull() {
        if (!isNestedScrollingEnabled() || !isEnabled() || contentCanScrollUp()) {
            return false;
        }
        if (state == RefreshState.REFRESHING) {
            return refreshListener != null && refreshListener.canRefresh(state);
        }
        return state != RefreshState.FINISHING;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && ev.getY() - downY > touchSlop && canPull()) {
                    dragging = true;
                    downY = ev.getY() - offset / DRAG_RATE;
                    if (animator != null) {
                        animator.cancel();
                    }
                }
                break;
            default:
                break;
        }
        return dragging || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE: {
                float pulled = Math.max(0, (ev.getY() - downY) * DRAG_RATE);
                applyOffset(pulled);
                float ratio = pulled / headerHeight();
                if (header != null) {
                    header.onPull(ratio);
                }
                if (state != RefreshState.REFRESHING) {
                    setState(ratio > 1 ? RefreshState.RELEASE_TO_REFRESH : RefreshState.PULLING);
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (offset / headerHeight() > 1) {
                    if (state == RefreshState.REFRESHING) {
                        setState(RefreshState.PULLING);
                    }
                    startRefresh();
                } else if (state == RefreshState.REFRESHING) {
                    animateTo(headerHeight(), null);
                } else {
                    if (header != null) {
                        header.onTrigger(false);
                    }
                    animateTo(0, () -> {
                        if (header != null) {
                            header.reset();
                        }
                        setState(RefreshState.IDLE);
                    });
                }
                return true;
            default:
                return true;
        }
    }
}
