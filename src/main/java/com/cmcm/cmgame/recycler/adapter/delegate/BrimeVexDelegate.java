/*
 * Base delegate for cube cards. It keeps the CubeContext given at construction, passes that
 * context with each item to the holder's bind, and releases the holder when the RecyclerView
 * recycles it.
 */
package com.cmcm.cmgame.recycler.adapter.delegate;

import app.cube.CubeContext;

import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;
import com.cmcm.cmgame.gamedata.viewholder.BaseCubeViewHolder;

public abstract class BrimeVexDelegate<V extends BaseCubeViewHolder> extends
    ItemViewDelegate<CubeLayoutInfo, V> {

  /**
   * Shared by every holder this delegate binds.
   */
  private CubeContext context;

  public BrimeVexDelegate(CubeContext context) {
    super();
    this.context = context;
  }

  @Override
  public void onViewRecycled(V viewHolder) {
    // Holders must free their bound state here, because a recycled holder will be rebound to
    // another item.
    viewHolder.release();
  }

  @Override
  public void convert(V holder, CubeLayoutInfo data, int position) {
    holder.bind(data, context, position);
  }
}
