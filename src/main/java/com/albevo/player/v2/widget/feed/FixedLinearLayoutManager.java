package com.albevo.player.v2.widget.feed;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A vertical LinearLayoutManager for feeds whose list changes while a layout pass runs: when
 * RecyclerView finds the adapter out of step with its state (IndexOutOfBoundsException), that
 * pass is dropped and the adapter's next change lays the list out again.
 */
public class FixedLinearLayoutManager extends LinearLayoutManager {

    public FixedLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException ignored) {
            // dropped: the adapter's next notify lays the list out again
        }
    }
}
