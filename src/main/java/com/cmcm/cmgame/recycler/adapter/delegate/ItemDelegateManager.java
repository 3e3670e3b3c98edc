package com.cmcm.cmgame.recycler.adapter.delegate;

import android.util.Log;

import androidx.collection.SparseArrayCompat;
import androidx.recyclerview.widget.RecyclerView;

public class ItemDelegateManager<T> {
  SparseArrayCompat<ItemViewDelegate> delegates = new SparseArrayCompat<>();


  /**
   * Returns the first registered delegate that handles the item, or null.
   */
  private ItemViewDelegate findDelegate(T item, int position){
    ItemViewDelegate delegate;
    int size = delegates.size();
    // SparseArrayCompat keeps keys in ascending order, so the lowest matching view type wins here.
    for (int i = 0; i < size; i++) {
      delegate = delegates.valueAt(i);
      if(delegate.isForViewType(item, position)){
        return delegate;
      }
    }
    Log.e("ItemViewDelegateManager","No ItemViewDelegateManager added that matches position=" + position + " in data source");
    return null;
  }

  /**
   * Returns the view type of the first registered delegate that handles the item, or -1.
   */
  public int getItemViewType(T item, int position){
    ItemViewDelegate delegate;
    // Scans from the lowest view type up, so when several delegates match, the one with the
    // lowest view type wins, as in findDelegate.
    for (int i = 0; i < delegates.size(); i++){
      delegate = delegates.valueAt(i);
      if(delegate.isForViewType(item,position)){
        // The key, not the delegate's own getItemViewType(), is what the adapter receives.
        return delegates.keyAt(i);
      }
    }
    Log.e("ItemViewDelegateManager","No ItemViewDelegate added that matches position=" + position + " in data source");
    return -1;
  }

  public ItemDelegateManager<T> addDelegate(int viewType, ItemViewDelegate delegate){
    // A second registration under an existing view type is logged and ignored, so the first
    // delegate stays.
    if (delegates.get(viewType) != null) {
      Log.e("ItemViewDelegateManager","An ItemViewDelegate is already registered for the viewType = " +
          viewType + ". Already registered ItemViewDelegate is " + delegates.get(viewType));
    } else {
      delegates.put(viewType, delegate);
    }
    return this;
  }

  /**
   * Registers the delegate with the current number of delegates as its view type.
   */
  public ItemDelegateManager<T> addDelegate(ItemViewDelegate delegate){
    // View type equals the count so far. With delegates at keys 0 and 1, the next one gets 2.
    int viewType = delegates.size();
    // A null delegate is dropped without a log, and the next one reuses the same view type.
    if (delegate != null) {
      delegates.put(viewType, delegate);
    }
    return this;
  }

  /**
   * Tells the delegate that handles the item that its holder was recycled.
   */
  public void convert(RecyclerView.ViewHolder viewHolder, T item){
    // Uses the holder's current adapter position, which may differ from the position it was bound
    // at.
    ItemViewDelegate delegate = findDelegate(item, viewHolder.getAdapterPosition());
    if (delegate != null) {
      delegate.onViewRecycled(viewHolder);
    }
  }

  public void convert(RecyclerView.ViewHolder viewHolder, T item, int position){
    ItemViewDelegate delegate = findDelegate(item,position);
    if(delegate != null){
      delegate.convert(viewHolder, item,position);
    }
  }
  public ItemViewDelegate getDelegate(int viewType) {
    return delegates.get(viewType);
  }

}
