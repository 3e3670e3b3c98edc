/*
 * Reports the index of the first completely visible item of a RecyclerView whenever that index
 * changes. It checks after every scroll-state change and every scroll delta, and remembers the
 * last reported index so repeated events fire nothing. Only a LinearLayoutManager or subclass is
 * queried; with any other layout manager nothing is reported.
 */
package com.albevo.player.v2.ui.note.musician.widget;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.annotation.NonNull2;

public class VisiblePositionListener extends RecyclerView.OnScrollListener {

    private final RecyclerView recyclerView;

    public VisiblePositionListener(RecyclerView recyclerView, PositionCallback callback) {
        this.recyclerView = recyclerView;
        this.callback = callback;
    }

    private final PositionCallback callback;

    /**
     * Starts at -1, so the first valid index found is always reported.
     */
    private int lastPosition = -1;

    public interface PositionCallback {
        void onPositionChanged(int position);
    }

    private void dispatchFirstVisible() {
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            int index = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();

            // Negative indexes, returned when no item is fully visible, are skipped and do not
            // reset the remembered position.
            if (index >= 0 && lastPosition != index) {
                callback.onPositionChanged(index);
                lastPosition = index;
            }
        }
    }

    @Override
    public void onScrollStateChanged(@NonNull @NonNull2 RecyclerView recyclerView, int newState) {
        dispatchFirstVisible();
    }

    @Override
    public void onScrolled(@NonNull @NonNull2 RecyclerView recyclerView, int dx, int dy) {
        dispatchFirstVisible();
    }
}
