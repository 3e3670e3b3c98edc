/*
 * Adapter delegate for the recent-play card. It claims layout items whose view string is
 * card_recent_play, reports that card's layout resource as its view type, and wraps each inflated
 * view in a RecentPlayViewHolder.
 */
package com.cmcm.cmgame.card.recent;

import android.view.View;

import app.cube.CubeContext;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.recycler.adapter.delegate.BrimeVexDelegate;
import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;

public class RecentPlayDelegate extends BrimeVexDelegate<RecentPlayViewHolder> {

  public RecentPlayDelegate(CubeContext context) {
    super(context);
  }

  @Override
  public int getItemViewType() {
    return R.layout.card_recent_play;
  }

  @Override
  public RecentPlayViewHolder createViewHolder(View itemView) {
    return new RecentPlayViewHolder(itemView);
  }

  @Override
  public boolean isForViewType(CubeLayoutInfo item, int position) {
    // Calling equals on the constant means a null view string yields false instead of throwing.
    return "card_recent_play".equals(item.getView());
  }

}
