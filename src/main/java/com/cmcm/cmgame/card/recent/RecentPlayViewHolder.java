/*
 * Holds an inflated recent-play card view and, as its own CubeView, passes itself to a new
 * RecentPlayPresenter whenever the base holder asks for one.
 */
package com.cmcm.cmgame.card.recent;

import android.view.View;

import androidx.annotation.NonNull;

import app.cube.CubeView;

import com.cmcm.cmgame.gamedata.viewholder.BaseCubeViewHolder;

class RecentPlayViewHolder extends BaseCubeViewHolder<RecentPlayPresenter> implements CubeView {

  RecentPlayViewHolder(@NonNull View itemView) {
    super(itemView);
  }

  @Override
  public RecentPlayPresenter createPresenter() {
    return new RecentPlayPresenter(this);
  }
}
