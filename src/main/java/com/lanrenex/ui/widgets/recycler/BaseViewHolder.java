/*
 * Base holder with empty hooks that BaseRecyclerAdapter calls after the matching RecyclerView
 * callback: onAttached when the item view attaches to the window, onDetached when it detaches, and
 * onRecycled once the holder is recycled and removed from the adapter's tracked set.
 */
package com.lanrenex.ui.widgets.recycler;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView.ViewHolder
 */
@SuppressWarnings({"unused"})
public class BaseViewHolder extends RecyclerView.ViewHolder {
    public BaseViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    /**
     * Called from {@link RecyclerView.Adapter#onViewAttachedToWindow(RecyclerView.ViewHolder)}.
     */
    public void onAttached() {

    }

    /**
     * Called from {@link RecyclerView.Adapter#onViewDetachedFromWindow(RecyclerView.ViewHolder)}.
     */
    public void onDetached() {

    }

    /**
     * Called from {@link RecyclerView.Adapter#onViewRecycled(RecyclerView.ViewHolder)}.
     */
    public void onRecycled() {

    }
}
