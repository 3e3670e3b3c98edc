/*
 * Wraps one prebuilt view as the only row of a RecyclerView, so a fixed header can scroll inside a
 * list. The holder always wraps that same view, and binding has nothing to set.
 */
package com.albevo.player.v2.ui.musiclibrary;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class SingleViewAdapter extends RecyclerView.Adapter<SingleViewAdapter.WrappedViewHolder> {

    private final View singleView;

    public SingleViewAdapter(@NonNull View singleView) {
        this.singleView = singleView;
    }

    @Override
    public void onBindViewHolder(@NonNull SingleViewAdapter.WrappedViewHolder holder, int position) {
    }

    @NonNull
    @Override
    public SingleViewAdapter.WrappedViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SingleViewAdapter.WrappedViewHolder(singleView);
    }

    /**
     * Exactly one row, matching the single view that onCreateViewHolder wraps.
     */
    @Override
    public int getItemCount() {
        return 1;
    }

    public static class WrappedViewHolder extends RecyclerView.ViewHolder {

        public WrappedViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
