package com.albevo.player.v2.ui.note.musician.widget;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Reports the item a paging list settled on: when scrolling stops, the first completely visible
 * position is passed on if it differs from the last one reported.
 */
public class PositionScrollListener extends RecyclerView.OnScrollListener {

    public interface OnPositionListener {
        void onPosition(int position);
    }

    private final RecyclerView recyclerView;
    private final OnPositionListener listener;
    private int lastPosition = RecyclerView.NO_POSITION;

    public PositionScrollListener(RecyclerView recyclerView, OnPositionListener listener) {
        this.recyclerView = recyclerView;
        this.listener = listener;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView view, int newState) {
        if (newState != RecyclerView.SCROLL_STATE_IDLE
                || !(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        int position = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
        if (position != RecyclerView.NO_POSITION && position != lastPosition) {
            lastPosition = position;
            listener.onPosition(position);
        }
    }
}
