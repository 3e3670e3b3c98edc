/*
 * A linear layout manager for paged feed lists that pairs a snap helper with page-selection
 * callbacks. When the snap helper picks a fling target, it is moved past draw/task, "video_draw",
 * "live_card" or expired items and stored as snapPosition. When scrolling starts settling, that
 * target is reported to the listener and recorded as settledPosition. If no target was stored, the
 * snap view's position is used instead. On reaching idle, a different resting position is reported
 * again through the main handler, the first attached child triggers onLayoutCompleted, and
 * vertical scrolling can be blocked.
 */
package com.albevo.player.v2.ui.modules.detailstyle2;

import util.ListUtils;
import util.StringUtils;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model.SourceSlot;
import com.albevo.player.v2.business.media.model.FeedItemWrapper;
import com.albevo.player.v2.business.media.model.MusicItem;
import com.albevo.player.v2.ui.modules.shortvideo.ShortVideoPageSelectListener;
import com.albevo.player.v2.ui.video.base.VideoSnapHelper;
import com.albevo.player.v2.utils.MainHandler;
import com.albevo.player.widget.video.AudioRecorderButton;

import java.util.List;

import app.shortvideo.adapter.ShortVideoAdapter;

public class DetailLayoutWithControlManager extends LinearLayoutManager {
    private final ShortVideoAdapter adapter;
    private final VideoSnapHelper snapHelper;
    private ShortVideoPageSelectListener listener;

    /**
     * Target from the snap helper or setSnapPosition; -1 means none, and it is reset to -1 once
     * reported at settling.
     */
    private int snapPosition = -1;
    /**
     * Last position reported to the listener; the idle check compares against it so one page is
     * not announced twice.
     */
    private int settledPosition = -1;
    /**
     * Vertical scroll still to run, taken from RecyclerView.State on each scrollVerticallyBy call
     * and passed with every page selection.
     */
    private int remainingVerticalScroll;
    private int lastScrollDistance;
    /**
     * Set after the first onLayoutCompleted call and never cleared in this class, so that callback
     * fires at most once per instance.
     */
    private boolean snapPending = false;
    private boolean allowScroll = true;
    private RecyclerView recyclerView;

    // Skips items that must not be snapped to, moving further in the scroll direction.
    private int searchValidSnapPosition(int targetSnapPosition, boolean forwardUp) {
        if (adapter == null || ListUtils.isEmpty(adapter.getItems())) {
            return -1;
        }
        List<?> list = adapter.getItems();
        if (ListUtils.isNotEmpty(list) && targetSnapPosition < ListUtils.size(list) && targetSnapPosition >= 0) {
            // Every adapter item must be a SourceSlot wrapping a FeedItemWrapper, otherwise these
            // casts throw ClassCastException.
            SourceSlot sourceSlot = (SourceSlot) list.get(targetSnapPosition);
            FeedItemWrapper feedItemWrapper = (FeedItemWrapper) sourceSlot.getSource();
            MusicItem musicItem = feedItemWrapper.getFeedModel();
            if (musicItem.isDrawOrTask()
                    || StringUtils.equals(musicItem.getType(), "video_draw")
                    || StringUtils.equals(musicItem.getType(), "live_card")
                    || musicItem.isExpire()) {
                // Walks one item per call; stepping past either end gives -1, e.g. an expired last
                // item of five at index 4 with forwardUp tries 5 and fails the bounds check.
                return searchValidSnapPosition(forwardUp ? targetSnapPosition + 1 : targetSnapPosition - 1, forwardUp);
            } else {
                return targetSnapPosition;
            }
        } else {
            return -1;
        }

    }

    public DetailLayoutWithControlManager(Context context, ShortVideoAdapter adapter, int orientation) {
        super(context, orientation, false);
        this.adapter = adapter;
        this.snapHelper = new VideoSnapHelper() {
            @Override
            public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
                int snapPos = super.findTargetSnapPosition(layoutManager, velocityX, velocityY);
                // Positive velocityY searches toward higher positions; a NO_POSITION result from
                // super fails the bounds check and stays -1.
                boolean forwardUp = velocityY > 0;
                int result = findValidSnapPosition(snapPos, forwardUp);
                DetailLayoutWithControlManager.this.snapPosition = result;
                return result;
            }
        };
    }

    private int findValidSnapPosition(int targetSnapPosition, boolean forwardUp) {
        return searchValidSnapPosition(targetSnapPosition, forwardUp);
    }

    public int getLastScrollDistance() {
        return lastScrollDistance;
    }

    public boolean hasPendingSnap() {
        return snapPending;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        // Attaching here ties snapping to whichever RecyclerView this manager is set on.
        snapHelper.attachToRecyclerView(view);
        recyclerView = view;
        view.addOnChildAttachStateChangeListener(attachStateListener);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        if (recyclerView != null) {
            recyclerView.removeOnChildAttachStateChangeListener(attachStateListener);
        }

    }

    public void setAllowScroll(boolean allowScroll) {
        this.allowScroll = allowScroll;
    }

    private final RecyclerView.OnChildAttachStateChangeListener attachStateListener = new RecyclerView.OnChildAttachStateChangeListener() {
        @Override
        public void onChildViewAttachedToWindow(@NonNull View view) {
            // Exactly one attached child marks the first view of the initial layout.
            if (DetailLayoutWithControlManager.this.listener != null && getChildCount() == 1 && !snapPending) {
                DetailLayoutWithControlManager.this.listener.onLayoutCompleted();
                snapPending = true;
            }
        }

        @Override
        public void onChildViewDetachedFromWindow(@NonNull View view) {

        }
    };

    @Override
    public void onScrollStateChanged(int state) {
        if (state == RecyclerView.SCROLL_STATE_SETTLING) {
            View oldSnapView = snapHelper.findSnapView(this);
            if (oldSnapView == null) {
                return;
            }
            // No stored target, so the view the snap helper currently picks is reported instead.
            if (snapPosition == -1) {
                snapPosition = getPosition(oldSnapView);
            }
            int targetPosition = snapPosition;
            // Clearing means each chosen target is reported once; a later fling or setSnapPosition
            // supplies the next.
            snapPosition = -1;
            settledPosition = targetPosition;

            if (listener != null) {
                // The second argument is true for the last adapter item, e.g. target 9 of 10
                // items.
                listener.onPageSelected(targetPosition, targetPosition == getItemCount() - 1, remainingVerticalScroll);
            }
        } else if (state == RecyclerView.SCROLL_STATE_IDLE) {
            View snapView = snapHelper.findSnapView(this);
            if (snapView == null) {
                return;
            }
            int currentPosition = getPosition(snapView);
            // Reports only when the resting page differs from the one announced at settling, e.g.
            // settling reported 3 but the list stopped on 4.
            if (currentPosition != settledPosition) {
                settledPosition = currentPosition;
                if (listener != null) {
                    // Runs later on the main handler, and notifyListenerSettled reads
                    // settledPosition at that time.
                    MainHandler.mainHandler.post(() -> notifyListenerSettled());
                }
            }
        }
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Zero deltas and empty layouts return early so lastScrollDistance keeps the last real
        // movement.
        if (getChildCount() == 0 || dx == 0) {
            return 0;
        }
        lastScrollDistance = dx;
        return super.scrollHorizontallyBy(dx, recycler, state);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Read before the early return so even zero or empty scrolls refresh the remaining
        // distance.
        remainingVerticalScroll = state.getRemainingScrollVertical();
        if (getChildCount() == 0 || dy == 0) {
            return 0;
        }
        lastScrollDistance = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    private void notifyListenerSettled() {
        this.listener.onPageSelected(settledPosition, settledPosition == getItemCount() - 1, remainingVerticalScroll);
    }

    /**
     * Overrides the next reported page; it is consumed at the next settling state.
     */
    public void setSnapPosition(int customPosition) {
        snapPosition = customPosition;
    }

    public void setListener(ShortVideoPageSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean canScrollVertically() {
        // Also false while the recorder button's static pressed flag is set, so a press does not
        // page the list.
        return allowScroll && super.canScrollVertically() && !AudioRecorderButton.PressHolder.Pressed;
    }
}
