/*
 * Contract for one item type in a delegate-based RecyclerView adapter: it decides whether it
 * handles an item, supplies a view type, creates holders, and binds data.
 */
package com.cmcm.cmgame.recycler.adapter.delegate;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class ItemViewDelegate<T,V extends RecyclerView.ViewHolder> {

  public abstract int getItemViewType();

  public abstract V createViewHolder(View itemView);

  public abstract void convert(V vh, T data, int position);

  public abstract boolean isForViewType(T item, int position);

  /**
   * Optional recycle hook; delegates override it only when their holders have something to free.
   */
  public void onViewRecycled(V viewHolder) {
    // do nothing
  }
}
