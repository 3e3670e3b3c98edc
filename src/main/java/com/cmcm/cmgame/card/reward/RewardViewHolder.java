/*
 * View holder for the reward card that implements RewardView for its RewardPresenter. It finds the
 * container and header once at construction, gives the header the cube context and template id on
 * each bind, and toggles the container's visibility when the presenter shows or hides rewards.
 */
package com.cmcm.cmgame.card.reward;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import app.cube.CubeContext;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.common.view.CmGameHeaderView;
import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;
import com.cmcm.cmgame.gamedata.bean.RewardCardDescInfo;
import com.cmcm.cmgame.gamedata.viewholder.BaseCubeViewHolder;
import com.cmcm.cmgame.utils.CollectionUtils;
import com.cmcm.cmgame.utils.LoginUtils;

import java.util.List;

public class RewardViewHolder extends BaseCubeViewHolder<RewardPresenter> implements RewardView  {

  private ViewGroup container;
  private CmGameHeaderView header;

  RewardViewHolder(@NonNull View itemView) {
    super(itemView);
    // Views are looked up once here and reused on every bind.
    initViews();
  }
  private void initViews() {
    container = itemView.findViewById(R.id.reward_container);
    // The header is searched inside the container, so the container must be found first.
    header = container.findViewById(R.id.reward_header);
  }

  @Override
  protected void onBind(CubeLayoutInfo info, CubeContext context, int position) {
    // The header gets a fresh context and template id on every bind, because a recycled holder may
    // now show a different layout item.
    header.setCubeContext(context);
    header.setTemplateId(info.getId());
  }

  @Override
  protected RewardPresenter createPresenter() {
    return new RewardPresenter(this);
  }

  @Override
  public void showRewards(List<RewardCardDescInfo.Data> data) {
    // Rewards appear only when LoginUtils allows them and the list is non-empty; otherwise the
    // card is hidden.
    if (LoginUtils.isRewardEnabled() && CollectionUtils.isNotEmpty(data)) {
      container.setVisibility(View.VISIBLE);
      header.setRewards(data);
    } else {
      hideReward();
    }
  }

  @Override
  public void hideReward() {
    // GONE rather than INVISIBLE, so a hidden card takes no space in the list.
    container.setVisibility(View.GONE);
  }

}
