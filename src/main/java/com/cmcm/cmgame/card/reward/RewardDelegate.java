/*
 * Adapter delegate for the reward card. It matches layout items whose view string is card_reward,
 * reports the card_reward layout as its view type, and builds a RewardViewHolder for each inflated
 * view.
 */
package com.cmcm.cmgame.card.reward;

import android.view.View;

import app.cube.CubeContext;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.recycler.adapter.delegate.BrimeVexDelegate;
import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;

/**
 * 奖励模块
 */
public class RewardDelegate extends BrimeVexDelegate<RewardViewHolder> {

  public RewardDelegate(CubeContext context) {
    super(context);
  }

  @Override
  public int getItemViewType() {
    return R.layout.card_reward;
  }

  @Override
  public RewardViewHolder createViewHolder(View itemView) {
    return new RewardViewHolder(itemView);
  }

  @Override
  public boolean isForViewType(CubeLayoutInfo item, int position) {
    // The constant comes first, so an item with a null view string is rejected rather than
    // throwing.
    return "card_reward".equals(item.getView());
  }

}
