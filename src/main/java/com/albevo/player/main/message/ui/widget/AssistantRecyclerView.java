/*
 * Adds a load-more trigger and a scroll-to-end helper to a RecyclerView that shows assistant
 * messages. When scrolling stops at the top of a list that does not fully fit on screen, it marks
 * the AssistantMessageAdapter as loading and calls the registered OnLoadMoreListener. The
 * adapter's loading and has-more flags gate the call, so one stop starts at most one request. The
 * view needs a LinearLayoutManager.
 */
package com.albevo.player.main.message.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.albevo.player.main.message.ui.adapter.AssistantMessageAdapter;

public class AssistantRecyclerView extends RecyclerView {
    private OnLoadMoreListener loadMoreListener;

    public AssistantRecyclerView(@NonNull Context context) {
        super(context);
    }

    public AssistantRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AssistantRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Posts the scroll instead of doing it now, so it runs after pending layout work. The item
     * count is read when the posted task runs, so items added before then are included.
     */
    public void scrollToEnd() {
        if (getAdapter() != null) {
            post(this::scrollToLastItem);
        }
    }

    private void scrollToLastItem() {
        scrollToPosition(getAdapter().getItemCount() - 1);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);

        // Only a finished scroll is checked, so a fling past the top fires once when it settles,
        // not on every frame.
        if (state == SCROLL_STATE_IDLE) {
            // With no listener set, load-more is off.
            if (loadMoreListener == null) {
                return;
            }

            // The cast needs a LinearLayoutManager; any other layout manager throws here.
            LinearLayoutManager layoutManager = (LinearLayoutManager) getLayoutManager();
            int firstVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
            int lastVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
            // Counts the fully visible rows. For example, rows 0 to 7 fully visible gives 8.
            int current = lastVisibleItemPosition - firstVisibleItemPosition + 1;

            // Fires only at the very top, and only when some rows are off screen. With 8 of 30
            // rows visible it loads; with all 5 of 5 visible, 5 is not less than 5, so it does
            // not.
            if (firstVisibleItemPosition == 0 && current < getAdapter().getItemCount()) {
                if (getAdapter() instanceof AssistantMessageAdapter) {
                    AssistantMessageAdapter adapter = (AssistantMessageAdapter) getAdapter();
                    // A request is already running, so a second idle event must not start another.
                    if (adapter.isLoading()) {
                        return;
                    }

                    if (adapter.isHasMore()) {
                        ((AssistantMessageAdapter) getAdapter()).setLoading(true);
                        loadMoreListener.onLoadMore();
                    }
                }
            }
        }
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public OnLoadMoreListener getLoadMoreListener() {
        return loadMoreListener;
    }

    /**
     * Passing null turns load-more off again.
     */
    public void setLoadMoreMessageHandler(OnLoadMoreListener mHandler) {
        this.loadMoreListener = mHandler;
    }
}
